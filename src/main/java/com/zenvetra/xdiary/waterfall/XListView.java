package com.zenvetra.xdiary.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that comes with an empty header view and an empty footer view (room for
 * pull-to-refresh and load-more rows), and reports item taps as WaterfallItems.
 */
public class XListView extends ListView
{
    private final View headerView;
    private final View footerView;

    public XListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        headerView = new View(context);
        footerView = new View(context);
        addHeaderView(headerView);
        addFooterView(footerView);
    }

    public View getHeaderView()
    {
        return headerView;
    }

    public View getFooterView()
    {
        return footerView;
    }

    /**
     * Taps on the header or footer are passed on too, with a WaterfallItem holding null.
     */
    public void setOnItemClickListener(ItemClickListener listener)
    {
        super.setOnItemClickListener((parent, view, position, id) ->
                listener.onItemClick(new WaterfallItem(parent.getItemAtPosition(position)), view,
                        position - getHeaderViewsCount(), id));
    }
}
