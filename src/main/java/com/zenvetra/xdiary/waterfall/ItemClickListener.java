package com.zenvetra.xdiary.waterfall;

import android.view.View;

public interface ItemClickListener
{
    /**
     * Receives the tapped item, its row view, its position in the adapter (headers not counted)
     * and the adapter's id for it.
     */
    void onItemClick(WaterfallItem item, View view, int position, long id);
}
