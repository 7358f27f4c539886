/*
 * Resolves, by name through ResourceLookup for the given Context, the view ids used on the
 * feedback screens. These cover the reply list and the parts of its rows, the back, send and save
 * buttons, and the contact fields. Every getter is a one-line lookup with a literal id name. Each
 * name must therefore match an android:id declared in the layouts.
 */
package com.raldero.fb.resources;

import android.content.Context;

public class ViewResIds {

    public static int getReplyListId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getViewId("raldero_fb_reply_list");
    }

    /**
     * The plain reply content id is separate from the left and right content variants below.
     */
    public static int getReplyContentId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getViewId("raldero_fb_reply_content");
    }

    public static int getConversationContactEntryId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getViewId("raldero_fb_conversation_contact_entry");
    }

    public static int getBackId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getViewId("raldero_fb_back");
    }

    public static int getSendId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getViewId("raldero_fb_send");
    }

    public static int getReplyDateId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getViewId("raldero_fb_reply_date");
    }

    public static int getReplyContentRightId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getViewId("raldero_fb_reply_content_right");
    }

    public static int getReplyContentLeftId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getViewId("raldero_fb_reply_content_left");
    }

    public static int getSaveId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getViewId("raldero_fb_save");
    }

    public static int getContactInfoId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getViewId("raldero_fb_contact_info");
    }

    /**
     * Shares its resource name with StringResIds.getContactUpdateAtStringId; one is a view id and
     * the other a string, which are different Android resource types, so they do not clash.
     */
    public static int getContactUpdateAtViewId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getViewId("raldero_fb_contact_update_at");
    }

    /**
     * The name here contains raldero twice, and that is the id the layout must declare.
     */
    public static int getConversationLogoId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getViewId("raldero_fb_conversation_raldero_logo");
    }
}
