/*
 * Positive-button handler for the delete-diary dialog that ViewClickListener builds. It cancels
 * the dialog when one is passed, then asks the owner's DiaryViewActivity to delete the current
 * diary.
 */
package com.zenvetra.xdiary.view;

import android.content.DialogInterface;

/**
 * 删除日记对话框确定
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener
{
	final ViewClickListener owner;
	
	DeleteConfirmListener(ViewClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The dialog is closed before deleteCurrentDiary runs.
		if (dialog != null)
		{
			dialog.cancel();
		}

		this.owner.activity.deleteCurrentDiary();
	}

}
