/*
 * Runs the backup export away from the calling thread and hands its integer result, boxed in
 * Message.obj, to DiarySafeActivity.backupHandler for display.
 */
package com.zenvetra.xdiary.view;

import android.content.Context;
import android.os.Message;

import com.zenvetra.xdiary.data.DiaryBackup;

/**
 * 备份数据线程
 */
class BackupThread extends Thread
{
	final DiarySafeActivity activity;
	private Context context;
	
	BackupThread(DiarySafeActivity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
	}
	
	@Override
	public void run()
	{
		DiaryBackup backup = new DiaryBackup(context);
		int res = backup.exportBackup();
		
		Message msg = new Message();
		msg.obj = res;
		DiarySafeActivity.backupHandler.sendMessage(msg);
	}
}
