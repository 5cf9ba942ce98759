package com.zenvetra.xdiary.util;

import com.zenvetra.xdiary.R;

/**
 * Drawable ids of the diary covers and the writing papers.
 */
public class DiaryResources {

    private static final int[] coverIds = new int[] {
        R.drawable.cover_1, R.drawable.cover_2, R.drawable.cover_3, R.drawable.cover_4,
        R.drawable.cover_5, R.drawable.cover_6, R.drawable.cover_7 };

    /**
     * One paper per button of the paper menu, in button order.
     */
    public static final int[] paperIds = new int[] {
        R.drawable.paper_1, R.drawable.paper_2, R.drawable.paper_3, R.drawable.paper_4,
        R.drawable.paper_5, R.drawable.paper_6, R.drawable.paper_7, R.drawable.paper_8,
        R.drawable.paper_9, R.drawable.paper_10, R.drawable.paper_11, R.drawable.paper_12 };

    public static int[] getCoverIds() {
        return coverIds;
    }

    /**
     * The index is the stored cover position, 0 to getCoverIds().length - 1.
     */
    public static int getCoverResource(int index) {
        return coverIds[index];
    }
}
