package com.miribex.styleinstamirror.application;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * Holds the swap slot through which the editor hands the composed picture to ShareActivity.
 */
public class StyleInstaMirrorApplication extends Application {
    private static Bitmap swapBitmap;
    private static boolean isSwapRecycle;

    public static Bitmap getSwapBitmap() {
        return swapBitmap;
    }

    public static void setSwapBitmap(Bitmap bitmap) {
        swapBitmap = bitmap;
    }

    /** Whether ShareActivity may recycle the swap bitmap when it is done with it. */
    public static boolean getIsSwapRecycle() {
        return isSwapRecycle;
    }

    public static void setIsSwapRecycle(boolean recycle) {
        isSwapRecycle = recycle;
    }
}
