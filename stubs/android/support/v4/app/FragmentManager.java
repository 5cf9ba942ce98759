// Stand-in for the Android support library's FragmentManager: only the members this app calls,
// plus dispatchDestroy for the host activity (android.support.v7.app.ActionBarActivity).
package android.support.v4.app;

import android.app.Activity;

import java.util.ArrayList;

public class FragmentManager
{
    private final Activity activity;
    private final ArrayList<Fragment> added = new ArrayList<Fragment>();
    final ArrayList<Fragment> pending = new ArrayList<Fragment>();

    public FragmentManager(Activity activity)
    {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction()
    {
        return new FragmentTransaction(this);
    }

    /**
     * Each committed fragment is attached to the host, created and given its view, so getView
     * returns the view once this returns. The host is already created.
     */
    public void executePendingTransactions()
    {
        for (Fragment fragment : pending)
        {
            fragment.activity = activity;
            fragment.added = true;
            added.add(fragment);
            fragment.onCreate(null);
            fragment.view = fragment.onCreateView(activity.getLayoutInflater(), null, null);
        }
        pending.clear();
    }

    /**
     * Called by the host's onDestroy: every added fragment gets onDestroy, then onDetach.
     */
    public void dispatchDestroy()
    {
        for (Fragment fragment : added)
        {
            fragment.onDestroy();
            fragment.onDetach();
        }
        added.clear();
    }
}
