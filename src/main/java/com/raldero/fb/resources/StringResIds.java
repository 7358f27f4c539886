/*
 * Resolves by name, through ResourceLookup and the given Context, the string resources for the
 * contact update label and for notification ticker and content text.
 */
package com.raldero.fb.resources;

import android.content.Context;

public class StringResIds {
    public static int getContactUpdateAtStringId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getStringId("raldero_fb_contact_update_at");
    }

    public static int getNotificationTickerTextId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getStringId("raldero_fb_notification_ticker_text");
    }

    /**
     * The single-message and multiple-message formats are separate resources, and the caller
     * chooses between them.
     */
    public static int getNotificationSingleMsgFormatId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getStringId("raldero_fb_notification_content_formatter_single_msg");
    }

    public static int getNotificationMultipleMsgFormatId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getStringId("raldero_fb_notification_content_formatter_multiple_msg");
    }
}
