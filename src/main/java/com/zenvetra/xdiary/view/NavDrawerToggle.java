/*
 * Swaps the action bar title and the icon inside the custom action bar view as MainActivity's
 * drawer opens and closes. On close the title follows the pager: page 0 gets the user title and
 * every other page gets the square title. MainActivity is kept apart from the host given to the
 * superclass because its fields and pager are read here.
 */
package com.zenvetra.xdiary.view;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;

/**
 * 抽屉式导航 打开/关闭 时切换标题和图标
 */
class NavDrawerToggle extends ActionBarDrawerToggle
{
	final MainActivity activity;
	
	NavDrawerToggle(MainActivity activity, Activity host, DrawerLayout drawerLayout, 
			int iconId, int openId, int closeId) 
	{
		super(host, drawerLayout, iconId, openId, closeId);
		this.activity = activity;
	}
	
	/**
	 * Runs when the drawer opens: it shows the settings title and the nav icon.
	 */
	@Override
	public void onDrawerOpened(View drawerView) 
	{
		activity.setTitle(activity.settingsTitle);

		ImageView icon = (ImageView) activity.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_icon);
		icon.setImageResource(R.drawable.icon_drawer_nav);
	}
	
	@Override
	public void onDrawerClosed(View drawerView) 
	{
		ImageView icon = (ImageView) activity.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_icon);
		icon.setImageResource(R.drawable.icon_drawer);
		
		if (activity.pager.getCurrentItem() == 0)
		{
			activity.setTitle(activity.userTitle);
		}
		else
		{
			activity.setTitle(activity.squareTitle);
		}
	}
}
