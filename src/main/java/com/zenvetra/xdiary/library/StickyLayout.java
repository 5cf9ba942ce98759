package com.zenvetra.xdiary.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * A vertical layout with a header as child 0 and content below it. A vertical drag shrinks the
 * header down to nothing or grows it back to its first measured height, and the content takes
 * the rest of the room. Upward drags collapse the header whenever it shows; downward drags only
 * expand it while the list is scrolled to its top, so the list keeps its own scrolling otherwise.
 * On release the header goes fully open or fully shut, whichever is nearer.
 */
public class StickyLayout extends LinearLayout
{
    /**
     * Number of heights HeaderAnimationThread posts for one open or shut.
     */
    private static final int ANIMATION_STEPS = 20;

    private View header;
    private int originalHeaderHeight;
    private int headerHeight;
    private PullToRefreshListView listView;
    private final int touchSlop;
    private float lastX;
    private float lastY;

    public StickyLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The list below the header; its scroll position decides when a downward drag opens the header.
     */
    public void setPullToRefreshListView(PullToRefreshListView listView)
    {
        this.listView = listView;
    }

    /**
     * Sets the header's height, kept between 0 and the height the header first measured.
     */
    public void setHeaderHeight(int height)
    {
        initHeader();
        if (height < 0)
            height = 0;
        else if (height > originalHeaderHeight)
            height = originalHeaderHeight;
        headerHeight = height;
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    /**
     * The header's natural height is taken once, from the first measure, before any height is set.
     */
    private void initHeader()
    {
        if (header == null)
        {
            header = getChildAt(0);
            originalHeaderHeight = header.getMeasuredHeight();
            headerHeight = originalHeaderHeight;
        }
    }

    /**
     * True when the list cannot scroll further up, or when no list was given.
     */
    private boolean isListAtTop()
    {
        return listView == null || !listView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        initHeader();
        boolean intercept = false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            lastX = x;
            lastY = y;
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = x - lastX;
            float dy = y - lastY;
            // Only a mostly vertical drag past the slop is taken from the children.
            if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx))
            {
                if (dy < 0 && headerHeight > 0)
                    intercept = true;
                else if (dy > 0 && headerHeight < originalHeaderHeight && isListAtTop())
                    intercept = true;
            }
            if (intercept)
                lastY = y;
            break;
        default:
            break;
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        float y = event.getY();
        switch (event.getAction())
        {
        case MotionEvent.ACTION_MOVE:
            setHeaderHeight(headerHeight + (int) (y - lastY));
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            smoothSetHeaderHeight(headerHeight, headerHeight > originalHeaderHeight / 2 ? originalHeaderHeight : 0);
            break;
        default:
            break;
        }
        lastY = y;
        return true;
    }

    /**
     * Hands the heights from "from" to "to" to a HeaderAnimationThread, which posts them back to
     * this layout in order.
     */
    private void smoothSetHeaderHeight(int from, int to)
    {
        float step = (to - from) / (float) (ANIMATION_STEPS - 1);
        new HeaderAnimationThread(this, "StickyLayout header", ANIMATION_STEPS, to, from, step).start();
    }
}
