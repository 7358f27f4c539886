/*
 * Resolves the left and right reply background drawables and the status bar icon by name through
 * ResourceLookup for the given Context, so each literal name must match a drawable resource in the
 * app.
 */
package com.raldero.fb.resources;

import android.content.Context;

public class DrawableResIds {
    public static int getReplyRightBgId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getDrawableId("raldero_fb_reply_right_bg");
    }

    public static int getReplyLeftBgId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getDrawableId("raldero_fb_reply_left_bg");
    }

    public static int getStatusBarIconId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getDrawableId("raldero_fb_statusbar_icon");

    }
}
