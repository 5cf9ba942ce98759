// Stand-in for the Android support library's ActionBarActivity: only the members this app calls.
// It runs on the framework action bar and hosts fragments through FragmentManager.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class ActionBarActivity extends Activity
{
    private ActionBar actionBar;
    private FragmentManager fragmentManager;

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
    public FragmentManager getSupportFragmentManager()
    {
        if (fragmentManager == null)
            fragmentManager = new FragmentManager(this);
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
