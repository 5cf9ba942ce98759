/*
 * Negative-button handler for MainActivity's exit dialog. It cancels the dialog and does nothing
 * else.
 */
package com.zenvetra.xdiary.view;

import android.content.DialogInterface;

/**
 * 取消退出应用
 */
class ExitCancelListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	
	ExitCancelListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}
}
