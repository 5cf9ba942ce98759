// Stand-in for the Android support library's ViewPager.OnPageChangeListener under its shortened
// name: the three callbacks the app implements.
package android.support.v4.view;

public interface ce
{
    /**
     * onPageScrolled: position is the page on the left of the pair on screen.
     */
    void a(int position, float positionOffset, int positionOffsetPixels);

    /**
     * onPageSelected.
     */
    void a(int position);

    /**
     * onPageScrollStateChanged: 0 idle, 1 dragging.
     */
    void b(int state);
}
