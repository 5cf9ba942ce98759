// Stand-in for the Android support library's Fragment: only the members this app calls. z sets
// the host activity and the view, and calls the lifecycle methods.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment
{
    Activity activity;
    boolean added;
    View view;

    /**
     * getActivity.
     */
    public Activity b()
    {
        return activity;
    }

    /**
     * getResources.
     */
    public Resources c()
    {
        return activity.getResources();
    }

    /**
     * startActivity.
     */
    public void a(Intent intent)
    {
        activity.startActivity(intent);
    }

    /**
     * isAdded: true once an add transaction for this fragment has been executed.
     */
    public boolean d()
    {
        return added;
    }

    /**
     * getView: the view returned by onCreateView.
     */
    public View f()
    {
        return view;
    }

    /**
     * onCreate.
     */
    public void c(Bundle savedInstanceState)
    {
    }

    /**
     * onCreateView; no view by default.
     */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return null;
    }

    /**
     * onDestroy.
     */
    public void k()
    {
    }

    /**
     * onDetach; the host activity is still returned by b() while it runs.
     */
    public void l()
    {
    }
}
