// Stand-in for the Android support library's FragmentManager: only the members this app calls,
// plus dispatchDestroy for the host activity (android.support.v7.a.f).
package android.support.v4.app;

import android.app.Activity;

import java.util.ArrayList;

public class z
{
    private final Activity activity;
    private final ArrayList<Fragment> added = new ArrayList<Fragment>();
    final ArrayList<Fragment> pending = new ArrayList<Fragment>();

    public z(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * beginTransaction.
     */
    public aj a()
    {
        return new aj(this);
    }

    /**
     * executePendingTransactions: each committed fragment is attached to the host, created and
     * given its view, so f() returns the view once this returns. The host is already created.
     */
    public void b()
    {
        for (Fragment fragment : pending)
        {
            fragment.activity = activity;
            fragment.added = true;
            added.add(fragment);
            fragment.c(null);
            fragment.view = fragment.a(activity.getLayoutInflater(), null, null);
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
            fragment.k();
            fragment.l();
        }
        added.clear();
    }
}
