// Stand-in for the Android-PullToRefresh library's PullToRefreshListView: only the members this
// app calls. The list is the view itself (ListView through PullToRefreshBase).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshListView extends PullToRefreshBase
{
    public PullToRefreshListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
