// Stand-in for the Android-PullToRefresh library's PullToRefreshBase: only the members this app
// calls. It is a plain ListView here, with no pull gesture.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshBase extends ListView
{
    /**
     * Which pulls start a refresh; the app only switches them off.
     */
    public enum Mode
    {
        DISABLED
    }

    public PullToRefreshBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Nothing to set: this stand-in never refreshes on a pull, as in DISABLED.
     */
    public void setMode(Mode mode)
    {
    }
}
