package com.zenvetra.xdiary.waterfall;

/**
 * One entry of an XListView as handed to an ItemClickListener: the adapter's object for the row.
 */
public class WaterfallItem
{
    /**
     * What the adapter's getItem returned for the row; null for rows without data.
     */
    public final Object data;

    public WaterfallItem(Object data)
    {
        this.data = data;
    }
}
