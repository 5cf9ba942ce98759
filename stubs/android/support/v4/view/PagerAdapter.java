// Stand-in for the Android support library's PagerAdapter: only the members the app's adapters
// override and ViewPager calls.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter
{
    public abstract int getCount();

    /**
     * Adds the page for position to container and returns the object that stands for it.
     */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);
}
