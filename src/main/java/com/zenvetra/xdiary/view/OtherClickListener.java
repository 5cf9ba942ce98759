/*
 * Handles clicks on the other-settings screen. The action bar icon finishes the activity, and the
 * buttons start an update check, open the app market, share a text or open the about screen.
 */
package com.zenvetra.xdiary.view;

import android.content.Intent;
import android.view.View;

import com.zenvetra.xdiary.update.UpdateManager;
import com.zenvetra.xdiary.util.DiaryUtils;

/**
 * “其他” 页面点击
 */
class OtherClickListener implements View.OnClickListener
{
	final DiaryOtherActivity activity;
	
	OtherClickListener(DiaryOtherActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
		case R.id.actionbar_icon: // 返回主界面
			activity.finish();
			break;
		case R.id.other_update_btn_id : // 检查更新
			UpdateManager um = new UpdateManager(activity);
			um.checkUpdate();
			break;
		case R.id.other_comment_btn_id : // 评分
			DiaryUtils.openMarket(activity);
			break;
		case R.id.other_share_btn_id : // 分享
			// Passes three strings, all read from resources at click time: the app name, the share
			// button text and the share message.
			DiaryUtils.shareText(activity, activity.getResources().getString(R.string.app_name), 
					activity.getResources().getString(R.string.button_text_share_str),
					activity.getResources().getString(R.string.Diary_share_str));
			break;
		case R.id.other_about_btn_id : // 关于  跳转到关于页面
			Intent intent =  new Intent(activity, AboutActivity.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
