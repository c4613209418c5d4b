/*
 * Static helpers that read the display metrics of a context's resources to give screen sizes and
 * to convert between pixels and density-independent pixels.
 */
package com.velrevex.evaluation.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 *    desc   : 屏幕尺寸与单位换算
 */
public final class UIUtils {

    private UIUtils() {
    }

    private static DisplayMetrics getMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** 屏幕宽度（dp） */
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = getMetrics(context);
        return metrics.widthPixels / metrics.density;
    }

    /** 屏幕宽度（px） */
    public static int getScreenWidthInPx(Context context) {
        return getMetrics(context).widthPixels;
    }

    /** 屏幕高度（px） */
    public static int getScreenHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    public static float px2dip(Context context, int px) {
        // No rounding is done here and the result stays a float: 30px at density 2 gives 15.0.
        return px / getMetrics(context).density;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: at density
        // 2.75, 10dp gives 27.5 + 0.5, which becomes 28 rather than 27.
        return (int) (dp * getMetrics(context).density + 0.5f);
    }
}
