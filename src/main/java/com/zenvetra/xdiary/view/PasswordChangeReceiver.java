/*
 * Refreshes the password tips text on DiarySafeActivity when the refresh-password-tips action
 * arrives, using the formatted modify-password string; other actions are ignored.
 * DelayedFinishTask sends this action after a new password is saved.
 */
package com.zenvetra.xdiary.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zenvetra.xdiary.util.DiaryConstants;

/**
 * 密码修改广播
 */
class PasswordChangeReceiver extends BroadcastReceiver
{
	final DiarySafeActivity activity;
	
	PasswordChangeReceiver(DiarySafeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		if (intent.getAction().equals(DiaryConstants.actionRefreshPasswordTips))
		{
			// 刷新密码提示文本
			TextView textView = (TextView) activity.findViewById(R.id.dsafe_modify_password_tips_id);
			String updatetext = activity.getResources().getString(R.string.button_text_modify_pwd_arg_str);
			// The format string takes one argument, which is filled from
			// activity.getMaskedPassword().
			textView.setText(String.format(updatetext, activity.getMaskedPassword()));
		}
	}
}
