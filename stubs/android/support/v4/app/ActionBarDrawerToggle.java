// Stand-in for the Android support library's ActionBarDrawerToggle: only the members this app
// calls or overrides. It listens to a DrawerLayout and lets the home item toggle the drawer.
package android.support.v4.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener
{
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final int iconId;

    /**
     * openId and closeId are the accessibility descriptions of the real toggle; they are not used
     * here.
     */
    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int iconId, int openId, int closeId)
    {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.iconId = iconId;
    }

    /**
     * For subclasses.
     */
    @Override
    public void onDrawerOpened(View drawerView)
    {
    }

    /**
     * For subclasses.
     */
    @Override
    public void onDrawerClosed(View drawerView)
    {
    }

    /**
     * Shows the drawer icon as the home indicator.
     */
    public void syncState()
    {
        activity.getActionBar().setHomeAsUpIndicator(iconId);
    }

    public void onConfigurationChanged(Configuration newConfig)
    {
        syncState();
    }

    /**
     * The home item opens or closes the drawer and counts as handled.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() != android.R.id.home)
            return false;
        View drawer = drawerLayout.getChildAt(1);
        if (drawerLayout.isDrawerOpen(drawer))
            drawerLayout.closeDrawers();
        else
            drawerLayout.openDrawer(drawer);
        return true;
    }
}
