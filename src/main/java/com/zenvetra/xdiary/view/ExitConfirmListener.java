/*
 * Positive-button handler for MainActivity's exit dialog. It cancels the dialog if one is passed,
 * then finishes MainActivity.
 */
package com.zenvetra.xdiary.view;

import android.content.DialogInterface;

/**
 * 退出应用
 */
class ExitConfirmListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	
	ExitConfirmListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		if (dialog != null)
		{
			dialog.cancel();
		}

		activity.finish();
	}
}
