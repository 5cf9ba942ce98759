/*
 * Handles clicks on the diary view screen and its menu. The icon finishes the activity, and prev
 * and next call moveToDiary with 1 and 2. Edit opens DiaryEditActivity for the current diary and
 * hides the menu, delete asks for confirmation in a dialog wired to DeleteConfirmListener and
 * DeleteCancelListener, and cancel hides the menu.
 */
package com.zenvetra.xdiary.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

/**
 * 日记查看控件点击
 */
class ViewClickListener implements View.OnClickListener
{
	final DiaryViewActivity activity;
	
	ViewClickListener(DiaryViewActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.actionbar_icon: // 返回主界面
			this.activity.finish();
			break;
		case R.id.diary_view_btn_prev_id: // 上一页
			this.activity.moveToDiary(1);
			break;
		case R.id.diary_view_btn_next_id: // 下一页
			this.activity.moveToDiary(2);
			break;
		case R.id.diary_view_btn_edit_id: // 编辑
			Intent intent = new Intent(this.activity, DiaryEditActivity.class);
			// The id travels under the key START_EDIT_DIARY_ID, so the edit screen must read it
			// with exactly that key.
			intent.putExtra("START_EDIT_DIARY_ID", this.activity.currentDiaryId);
			this.activity.startActivity(intent);
			this.activity.menuLayout.setVisibility(View.GONE);
			break;
		case R.id.diary_view_btn_delete_id: // 删除
			new AlertDialog.Builder(activity).setTitle(R.string.info_diary_dele_tips_str)
			.setMessage(R.string.info_diary_dele_ask_str)
			.setPositiveButton(R.string.button_text_ok_str, new DeleteConfirmListener(this))
			.setNegativeButton(R.string.button_text_cancel_str, new DeleteCancelListener(this))
			.create()
			.show();
			break;
		case R.id.diary_view_btn_cancel_id: // 取消/返回查看日记
			this.activity.menuLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

}
