package com.zenvetra.xdiary.util;

import android.content.res.Resources;
import android.util.TypedValue;

public class DimenUtil {

    /**
     * Converts dp to whole pixels for the given resources' display density, rounded.
     */
    public static int dpToPx(Resources res, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                res.getDisplayMetrics()));
    }
}
