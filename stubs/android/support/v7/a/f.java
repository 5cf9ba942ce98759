// Stand-in for the Android support library's action-bar activity (ActionBarActivity): only the
// members this app calls. It runs on the framework action bar and hosts fragments through z.
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.z;
import android.support.v7.app.ActionBar;

public class f extends Activity
{
    private ActionBar actionBar;
    private z fragmentManager;

    /**
     * The action bar; same as getSupportActionBar.
     */
    public ActionBar g()
    {
        return getSupportActionBar();
    }

    /**
     * Wraps the framework action bar, so the theme must give the window one.
     */
    public ActionBar getSupportActionBar()
    {
        if (actionBar == null)
            actionBar = new ActionBar(getActionBar());
        return actionBar;
    }

    /**
     * The fragment manager for fragments hosted by this activity.
     */
    public z f()
    {
        if (fragmentManager == null)
            fragmentManager = new z(this);
        return fragmentManager;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Fragments are destroyed and detached with their host.
        if (fragmentManager != null)
            fragmentManager.dispatchDestroy();
    }
}
