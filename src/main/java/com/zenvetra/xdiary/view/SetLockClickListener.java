/*
 * Handles clicks on the password-setting screen. Saving runs three checks in order: the old
 * password must equal the stored one, both new fields must be filled, and the two new fields must
 * match. The first check that fails shows an alert and stops. On success it stores the new
 * password, shows it in a confirmation and posts DelayedFinishTask to run one second later.
 */
package com.zenvetra.xdiary.view;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;

import com.zenvetra.xdiary.util.DiarySettings;

/**
 * 密码修改页面点击
 */
class SetLockClickListener implements View.OnClickListener
{
	final DiarySetLockActivity activity;
	
	SetLockClickListener(DiarySetLockActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
		case R.id.actionbar_icon: // 返回主界面
			activity.finish();
			break;
		case R.id.lock_set_okbtn_id: // 保存密码，并返回“安全和同步界面”
			// 比较输入的密码是否正确
			String storedPwd = DiarySettings.getPassword(activity);
			// All three inputs are trimmed, so leading or trailing spaces never reach the
			// comparison or the stored password; the stored value itself is compared as it is.
			String inOldPwd = activity.oldPasswordView.getText().toString().trim();
			String inNewPwd = activity.newPasswordView.getText().toString().trim();
			String inConfirmPwd = activity.confirmPasswordView.getText().toString().trim();
			if (!storedPwd.equals(inOldPwd))
			{
				Crouton.makeText(activity, R.string.toast_error_oldpwd_tips_str, Style.ALERT).show();
				break;
			}
			if (inNewPwd.isEmpty() || inConfirmPwd.isEmpty())
			{
				Crouton.makeText(activity, R.string.toast_input_newpwd_tips_str, Style.ALERT).show();
				break;
			}
			if (!inNewPwd.equals(inConfirmPwd))
			{
				Crouton.makeText(activity, R.string.toast_unmatch_newpwd_tips_str, Style.ALERT).show();
				break;
			}
			
			// 保存
			DiarySettings.setPassword(activity, inNewPwd);
			Resources res = activity.getResources();
			String tips = res.getString(R.string.toast_setpwd_ok_tips_str);
			Crouton.makeText(activity, String.format(tips, inNewPwd), Style.CONFIRM).show();
			
			// 延迟通知刷新密码提示文本并退出
			Handler handler = new Handler();
			// The 1000 ms delay lets the confirmation show before the screen closes. The Handler
			// is bound to the thread running this click.
			handler.postDelayed(new DelayedFinishTask(this), 1000);
			break;
		default:
			break;
		}
	}
}
