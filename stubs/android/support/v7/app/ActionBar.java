// Stand-in for the Android support library's ActionBar: only the members this app calls, each
// passed on to the framework action bar it wraps.
package android.support.v7.app;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ActionBar
{
    private final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar)
    {
        this.bar = bar;
    }

    /**
     * setHomeButtonEnabled.
     */
    public void a(boolean enabled)
    {
        bar.setHomeButtonEnabled(enabled);
    }

    /**
     * setDisplayHomeAsUpEnabled.
     */
    public void b(boolean showHomeAsUp)
    {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /**
     * setBackgroundDrawable.
     */
    public void a(Drawable background)
    {
        bar.setBackgroundDrawable(background);
    }

    /**
     * setDisplayOptions: the app passes 16, DISPLAY_SHOW_CUSTOM.
     */
    public void b(int options)
    {
        bar.setDisplayOptions(options);
    }

    /**
     * setCustomView from a layout resource.
     */
    public void a(int resId)
    {
        setCustomView(resId);
    }

    public void setCustomView(int resId)
    {
        bar.setCustomView(resId);
    }

    /**
     * getCustomView.
     */
    public View a()
    {
        return getCustomView();
    }

    public View getCustomView()
    {
        return bar.getCustomView();
    }
}
