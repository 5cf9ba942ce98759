// Stand-in for the Android support library's ActionBarDrawerToggle: only the members this app
// calls or overrides. It listens to a DrawerLayout and lets the home item toggle the drawer.
package android.support.v4.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class a_2 implements DrawerLayout.DrawerListener
{
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final int iconId;

    /**
     * openId and closeId are the accessibility descriptions of the real toggle; they are not used
     * here.
     */
    public a_2(Activity activity, DrawerLayout drawerLayout, int iconId, int openId, int closeId)
    {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.iconId = iconId;
    }

    /**
     * onDrawerOpened, for subclasses.
     */
    public void a(View drawerView)
    {
    }

    /**
     * onDrawerClosed, for subclasses.
     */
    public void b(View drawerView)
    {
    }

    @Override
    public void onDrawerOpened(View drawerView)
    {
        a(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView)
    {
        b(drawerView);
    }

    /**
     * syncState: shows the drawer icon as the home indicator.
     */
    public void a()
    {
        activity.getActionBar().setHomeAsUpIndicator(iconId);
    }

    /**
     * onConfigurationChanged.
     */
    public void a(Configuration newConfig)
    {
        a();
    }

    /**
     * onOptionsItemSelected: the home item opens or closes the drawer and counts as handled.
     */
    public boolean a(MenuItem item)
    {
        if (item.getItemId() != android.R.id.home)
            return false;
        View drawer = drawerLayout.getChildAt(1);
        if (drawerLayout.j(drawer))
            drawerLayout.b();
        else
            drawerLayout.h(drawer);
        return true;
    }
}
