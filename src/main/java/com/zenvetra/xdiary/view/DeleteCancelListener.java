/*
 * Negative-button handler for the delete-diary dialog. It only cancels the dialog, so the diary is
 * left as it is.
 */
package com.zenvetra.xdiary.view;

import android.content.DialogInterface;

/**
 * 取消删除日记
 */
class DeleteCancelListener implements DialogInterface.OnClickListener
{
	final ViewClickListener owner;
	
	DeleteCancelListener(ViewClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.cancel();
	}

}
