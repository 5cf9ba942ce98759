// Stand-in for the Android support library's PagerAdapter under its shortened name: the app
// overrides the short names, which back the PagerAdapter members ViewPager calls.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class ao extends PagerAdapter
{
    /**
     * getCount.
     */
    public abstract int a();

    /**
     * instantiateItem.
     */
    public abstract Object a(ViewGroup container, int position);

    /**
     * destroyItem.
     */
    public abstract void a(ViewGroup container, int position, Object object);

    /**
     * isViewFromObject.
     */
    public abstract boolean a(View view, Object object);

    @Override
    public int getCount()
    {
        return a();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        return a(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        a(container, position, object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return a(view, object);
    }
}
