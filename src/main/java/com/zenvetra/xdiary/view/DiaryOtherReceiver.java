/*
 * Receives broadcasts for the other-settings screen and keeps the DiaryOtherActivity it was
 * created with in a final field for as long as the receiver lives.
 */
package com.zenvetra.xdiary.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 日记中心“其他设置”广播
 */
class DiaryOtherReceiver extends BroadcastReceiver 
{
	final DiaryOtherActivity activity;
	
	DiaryOtherReceiver(DiaryOtherActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		if (intent.getAction().equals(""))
		{
		}
	}

}
