// Stand-in for the Android support library's DrawerLayout: only the members this app calls. The
// second child is the drawer: it is hidden until opened and shown over the content (first child)
// with no slide animation.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout
{
    /**
     * Told when the drawer is opened or closed.
     */
    public interface DrawerListener
    {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private DrawerListener listener;
    private Drawable shadow;

    public DrawerLayout(Context context)
    {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        View drawer = getChildAt(1);
        drawer.setVisibility(GONE);
        // An open drawer takes the touches that fall on it, so they do not reach the content below.
        drawer.setClickable(true);
    }

    /**
     * Drawn along the right edge of the open drawer. Only start-side drawers are
     * used, so gravity is not read.
     */
    public void setDrawerShadow(int resId, int gravity)
    {
        shadow = getContext().getDrawable(resId);
        invalidate();
    }

    public void setDrawerListener(DrawerListener listener)
    {
        this.listener = listener;
    }

    public void openDrawer(View drawerView)
    {
        if (drawerView.getVisibility() == VISIBLE)
            return;
        drawerView.setVisibility(VISIBLE);
        if (listener != null)
            listener.onDrawerOpened(drawerView);
    }

    public void closeDrawers()
    {
        View drawer = getChildAt(1);
        if (drawer.getVisibility() != VISIBLE)
            return;
        drawer.setVisibility(GONE);
        if (listener != null)
            listener.onDrawerClosed(drawer);
    }

    public boolean isDrawerOpen(View drawerView)
    {
        return drawerView.getVisibility() == VISIBLE;
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        View drawer = getChildAt(1);
        if (shadow != null && drawer.getVisibility() == VISIBLE)
        {
            shadow.setBounds(drawer.getRight(), drawer.getTop(),
                    drawer.getRight() + shadow.getIntrinsicWidth(), drawer.getBottom());
            shadow.draw(canvas);
        }
    }
}
