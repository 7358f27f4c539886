/*
 * Resolves layout resource ids by name through ResourceLookup and the given Context. It covers the
 * contact and conversation screens, list items and header, and the new-reply dialog. Each getter
 * passes a literal name, so renaming a layout file requires updating that string, because nothing
 * checks the name at compile time.
 */
package com.raldero.fb.resources;

import android.content.Context;

public class LayoutResIds {
    public static int getActivityContactId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getLayoutId("raldero_fb_activity_contact");
    }

    public static int getActivityConversationId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getLayoutId("raldero_fb_activity_conversation");
    }

    public static int getListItemId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getLayoutId("raldero_fb_list_item");
    }

    public static int getNewReplyAlertDialogId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getLayoutId("raldero_fb_new_reply_alert_dialog");
    }

    public static int getListHeaderId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getLayoutId("raldero_fb_list_header");
    }
}
