/*
 * Runs after a password change has been saved. It first sends the refresh-password-tips action
 * through the owner's activity and then finishes that activity.
 */
package com.zenvetra.xdiary.view;

import com.zenvetra.xdiary.util.DiaryConstants;

/**
 * 延迟退出任务
 */
class DelayedFinishTask implements Runnable {

	final SetLockClickListener owner;
	
	DelayedFinishTask(SetLockClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run() {
		this.owner.activity.sendAction(DiaryConstants.actionRefreshPasswordTips);
		
		this.owner.activity.finish();
	}
}
