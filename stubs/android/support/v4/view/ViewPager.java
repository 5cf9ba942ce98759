// Stand-in for the Android support library's ViewPager: only the members this app calls, plus the
// onPageScrolled hook JazzyViewPager overrides. Pages sit side by side, one pager width each, and
// the pager scrolls to the current one; the current page and its neighbours are kept. A horizontal
// drag moves the pages and, on release past a third of the width, snaps to the next or previous
// page; there is no fling or settle animation.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup
{
    /**
     * The three callbacks the app implements.
     */
    public interface OnPageChangeListener
    {
        /**
         * position is the page on the left of the pair on screen.
         */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        /**
         * 0 idle, 1 dragging.
         */
        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int curItem;
    /**
     * The objects the adapter returned, by position.
     */
    private final SparseArray<Object> items = new SparseArray<Object>();
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public ViewPager(Context context)
    {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Drops the pages of any previous adapter and shows page 0 of the new one.
     */
    public void setAdapter(PagerAdapter adapter)
    {
        if (this.adapter != null)
        {
            for (int i = 0; i < items.size(); i++)
                this.adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
            items.clear();
        }
        this.adapter = adapter;
        curItem = 0;
        populate();
        requestLayout();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener)
    {
        this.listener = listener;
    }

    public int getCurrentItem()
    {
        return curItem;
    }

    /**
     * Jumps to item, kept within the adapter's pages. The listener hears of it only when the item
     * changes.
     */
    public void setCurrentItem(int item)
    {
        int count = adapter.getCount();
        if (item > count - 1)
            item = count - 1;
        if (item < 0)
            item = 0;
        boolean changed = item != curItem;
        curItem = item;
        populate();
        scrollTo(item * getWidth(), 0);
        onPageScrolled(item, 0.0F, 0);
        if (changed && listener != null)
            listener.onPageSelected(item);
    }

    /**
     * Called as the pages move: position is the page on the left of the pair on screen, offset how
     * far it has moved out (0 to 1) and offsetPixels the same in pixels.
     */
    protected void onPageScrolled(int position, float offset, int offsetPixels)
    {
        if (listener != null)
            listener.onPageScrolled(position, offset, offsetPixels);
    }

    /**
     * Keeps the pages at curItem - 1 to curItem + 1: others are destroyed, missing ones
     * instantiated.
     */
    private void populate()
    {
        for (int i = items.size() - 1; i >= 0; i--)
        {
            int position = items.keyAt(i);
            if (position < curItem - 1 || position > curItem + 1)
            {
                adapter.destroyItem(this, position, items.valueAt(i));
                items.removeAt(i);
            }
        }
        int last = Math.min(adapter.getCount() - 1, curItem + 1);
        for (int position = Math.max(0, curItem - 1); position <= last; position++)
        {
            if (items.indexOfKey(position) < 0)
                items.put(position, adapter.instantiateItem(this, position));
        }
    }

    /**
     * The position whose object the adapter matches with child.
     */
    private int positionOf(View child)
    {
        for (int i = 0; i < items.size(); i++)
        {
            if (adapter.isViewFromObject(child, items.valueAt(i)))
                return items.keyAt(i);
        }
        return curItem;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // Every page is the pager's full size, whatever its layout params say.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).measure(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            int left = positionOf(child) * width;
            child.layout(left, 0, left + width, b - t);
        }
        if (!dragging)
            scrollTo(curItem * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        switch (event.getActionMasked())
        {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = Math.abs(event.getX() - downX);
            // Only a mostly horizontal drag past the slop is taken from the page.
            if (dx > touchSlop && dx > Math.abs(event.getY() - downY))
                startDrag();
            break;
        default:
            break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int width = getWidth();
        float dx = event.getX() - downX;
        switch (event.getActionMasked())
        {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && Math.abs(dx) > touchSlop)
                startDrag();
            if (dragging)
            {
                int x = curItem * width - (int) dx;
                x = Math.max(0, Math.min((adapter.getCount() - 1) * width, x));
                scrollTo(x, 0);
                onPageScrolled(x / width, (x % width) / (float) width, x % width);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging)
            {
                dragging = false;
                int item = curItem;
                if (dx < -width / 3)
                    item++;
                else if (dx > width / 3)
                    item--;
                setCurrentItem(item);
                if (listener != null)
                    listener.onPageScrollStateChanged(0);
            }
            break;
        default:
            break;
        }
        return true;
    }

    private void startDrag()
    {
        dragging = true;
        if (listener != null)
            listener.onPageScrollStateChanged(1);
    }
}
