/*
 * Receives broadcasts for the password-setting screen and keeps the DiarySetLockActivity it was
 * created with in a final field for as long as the receiver lives.
 */
package com.zenvetra.xdiary.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 密码锁界面广播
 */
class SetLockReceiver extends BroadcastReceiver 
{
	final DiarySetLockActivity activity;
	
	SetLockReceiver(DiarySetLockActivity activity)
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
