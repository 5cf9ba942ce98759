/*
 * Reloads the diary shown by its DiaryViewActivity whenever the refresh-diary-view action arrives;
 * every other action is ignored.
 */
package com.zenvetra.xdiary.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvetra.xdiary.util.DiaryConstants;

/**
 * 日记查看列表页面广播接收器
 */
class ViewDiaryReceiver extends BroadcastReceiver
{
	final DiaryViewActivity activity;
	
	ViewDiaryReceiver(DiaryViewActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		if (intent.getAction().equals(DiaryConstants.actionRefreshDiaryView))
		{
			this.activity.loadDiary();
		}
	}

}
