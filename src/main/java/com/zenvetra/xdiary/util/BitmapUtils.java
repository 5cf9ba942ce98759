package com.zenvetra.xdiary.util;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * Scales the bitmap to width x height. A width or height of 0 or less keeps the bitmap's own
     * size on that side, so (0, 0) gives the bitmap at its own size.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        int w = width > 0 ? width : bitmap.getWidth();
        int h = height > 0 ? height : bitmap.getHeight();
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
