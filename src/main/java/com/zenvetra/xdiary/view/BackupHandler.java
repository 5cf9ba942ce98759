/*
 * Shows the outcome of a diary backup: it receives an integer code, closes the activity's progress
 * dialog and picks a Crouton message by that code. BackupThread sends the code through
 * DiarySafeActivity.backupHandler, and the activity is reached only through a weak reference.
 */
package com.zenvetra.xdiary.view;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 处理日记数据库文件备份
 */
class BackupHandler extends Handler {
	
	/**
	 * Weak, so a queued message does not keep a finished activity reachable.
	 */
	WeakReference activityRef;
	
	public BackupHandler(DiarySafeActivity host)
	{
		activityRef = new WeakReference(host) ;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg) 
	{
		// 隐藏进度条对话框
		DiarySafeActivity host = (DiarySafeActivity) activityRef.get();
		if (host.progressDialog != null) 
		{
			host.progressDialog.dismiss();
			host.progressDialog = null;
		}
		
		super.handleMessage(msg);
		
		// msg.obj must hold an Integer. 0 shows the success message, 1 shows the no-card alert,
		// and any other value shows the I/O failure alert.
		int res = (Integer) msg.obj;
		if (res == 0)
		{
			Crouton.makeText(host, R.string.toast_backup_success_str, Style.CONFIRM).show();
		}
		else if (res == 1)
		{
			Crouton.makeText(host, R.string.toast_backup_fail_nocard_str, Style.ALERT).show();
		}
		else
		{
			Crouton.makeText(host, R.string.toast_backup_fail_io_str, Style.ALERT).show();
		}
	}
}
