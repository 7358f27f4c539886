/*
 * Looks up slide animation resource ids at runtime by name through ResourceLookup for the given
 * Context, instead of using compiled resource constants.
 */
package com.raldero.fb.resources;

import android.content.Context;

public class AnimResIds {
    public static int getSlideInFromLeftAnimId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getAnimId("raldero_fb_slide_in_from_left");
    }

    public static int getSlideInFromRightAnimId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getAnimId("raldero_fb_slide_in_from_right");
    }

    /**
     * The out-to-left getter looks up the resource named slide_out_from_left, so the animation
     * file must carry that name.
     */
    public static int getSlideOutToLeftAnimId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getAnimId("raldero_fb_slide_out_from_left");
    }

    public static int getSlideOutToRightAnimId(Context context) {
        return com.raldero.common.ResourceLookup.getInstance(context).getAnimId("raldero_fb_slide_out_from_right");
    }
}
