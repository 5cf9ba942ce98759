/*
 * Handles clicks from the action bar icon and the main navigation drawer buttons. The icon toggles
 * the drawer, and the diary and square buttons close the drawer and move the pager to page 0 or 1.
 * The remaining three buttons start the settings, data-safety or other-settings activity.
 */
package com.zenvetra.xdiary.view;

import android.content.Intent;
import android.view.View;

/**
 * 主界面抽屉式的导航栏点击
 */
class NavClickListener implements View.OnClickListener
{
	final MainActivity activity;
	
	NavClickListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.actionbar_icon_layout:
		case R.id.actionbar_icon:
			activity.toggleNaviDrawer();
			break;
		case R.id.main_navidrawer_btn_go2diary_id: // 去日记
			this.activity.drawerLayout.closeDrawers();
			this.activity.pager.setCurrentItem(0);
			break;
		case R.id.main_navidrawer_btn_go2squre_id: // 去广场
			this.activity.drawerLayout.closeDrawers();
			this.activity.pager.setCurrentItem(1);
			break;
		// These three cases leave the drawer open when their activity starts.
		case R.id.main_navidrawer_btn_mysetting_id: // 我的设置
			Intent myIntent = new Intent(activity, CharacterSetActivity.class);
			this.activity.startActivity(myIntent);
			break;
		case R.id.main_navidrawer_btn_datasafe_id: // 数据与同步
			Intent safeIntent = new Intent(activity, DiarySafeActivity.class);
			this.activity.startActivity(safeIntent);
			break;
		case R.id.main_navidrawer_btn_other_id: // 其他
			Intent otherIntent = new Intent(activity, DiaryOtherActivity.class);
			this.activity.startActivity(otherIntent);
			break;
		default:
			break;
		}
	}
}
