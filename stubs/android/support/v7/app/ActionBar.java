// Stand-in for the Android support library's ActionBar: only the members this app calls, each
// passed on to the framework action bar it wraps.
package android.support.v7.app;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ActionBar
{
    public static final int DISPLAY_SHOW_CUSTOM = android.app.ActionBar.DISPLAY_SHOW_CUSTOM;

    private final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar)
    {
        this.bar = bar;
    }

    public void setHomeButtonEnabled(boolean enabled)
    {
        bar.setHomeButtonEnabled(enabled);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp)
    {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setBackgroundDrawable(Drawable background)
    {
        bar.setBackgroundDrawable(background);
    }

    public void setDisplayOptions(int options)
    {
        bar.setDisplayOptions(options);
    }

    public void setCustomView(int resId)
    {
        bar.setCustomView(resId);
    }

    public View getCustomView()
    {
        return bar.getCustomView();
    }
}
