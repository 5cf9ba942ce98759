// Stand-in for the Android support library's Fragment: only the members this app calls.
// FragmentManager sets the host activity and the view, and calls the lifecycle methods.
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

    public Activity getActivity()
    {
        return activity;
    }

    public Resources getResources()
    {
        return activity.getResources();
    }

    public void startActivity(Intent intent)
    {
        activity.startActivity(intent);
    }

    /**
     * True once an add transaction for this fragment has been executed.
     */
    public boolean isAdded()
    {
        return added;
    }

    /**
     * The view returned by onCreateView.
     */
    public View getView()
    {
        return view;
    }

    public void onCreate(Bundle savedInstanceState)
    {
    }

    /**
     * No view by default.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return null;
    }

    public void onDestroy()
    {
    }

    /**
     * The host activity is still returned by getActivity while this runs.
     */
    public void onDetach()
    {
    }
}
