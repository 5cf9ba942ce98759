/*
 * Handles clicks on the data-safety screen: it finishes the activity, saves the password checkbox
 * state, opens the password or restore screen, starts a backup or PDF export on a worker thread,
 * or opens the saved PDF. Both export paths first require a non-empty external storage path. Both
 * show the progress dialog held in DiarySafeActivity.progressDialog, which the matching result
 * handler dismisses and clears.
 */
package com.zenvetra.xdiary.view;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;

import com.zenvetra.xdiary.util.DiarySettings;

/**
 * 安全和同步 内容控件点击
 */
class SafeClickListener implements View.OnClickListener
{
	final DiarySafeActivity activity;
	
	SafeClickListener(DiarySafeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.actionbar_icon: // 返回主界面
			this.activity.finish();
			break;
		case R.id.dsafe_switch_password_cbox_id: // 切换密码启用状态
			// The state is read after the click has toggled it, so the saved value matches what
			// the user now sees.
			CheckBox checkBox = (CheckBox) activity.findViewById(R.id.dsafe_switch_password_cbox_id);
			boolean isEnabled = checkBox.isChecked();
			DiarySettings.setEnablePassword(activity, isEnabled);
			break;
		case R.id.dsafe_modify_password_btn_id: // 修改密码
			Intent setIntent = new Intent(activity, DiarySetLockActivity.class);
			activity.startActivity(setIntent);
			break;
		case R.id.dsafe_export_data_btn_id: // 导出数据
			String cardPath = Environment.getExternalStorageDirectory().toString();
			if (cardPath != null && !cardPath.isEmpty())
			{
				// 显示进度条对话框
				if (activity.progressDialog == null)
				{
					activity.progressDialog = ProgressDialog.create(activity);
					activity.progressDialog.setMessage(R.string.info_text_please_wait_str);
				}
				activity.progressDialog.show();

				// 在线程中执行导出动作
				BackupThread backup = new BackupThread(activity, activity);
				backup.start();
			}
			else
			{
				Crouton.makeText(activity, R.string.toast_backup_nocard_str, Style.ALERT).show();
			}
			break;
		case R.id.dsafe_import_data_btn_id: // 恢复数据
			String cardPathN = Environment.getExternalStorageDirectory().toString();
			if (cardPathN != null && !cardPathN.isEmpty())
			{
				// Restore is not run here; this only opens RestoreDataActivity when the storage
				// path is non-empty.
				Intent intent = new Intent(activity, RestoreDataActivity.class);
				activity.startActivity(intent);
			}
			else
			{
				Crouton.makeText(activity, R.string.toast_backup_nocard_str, Style.ALERT).show();
			}
			break;
		case R.id.dsafe_export_pdf_btn_id: // 导出PDF
			String cardPath2 = Environment.getExternalStorageDirectory().toString();
			if (cardPath2 != null && !cardPath2.isEmpty())
			{
				// 显示进度条对话框
				if (activity.progressDialog == null)
				{
					activity.progressDialog = ProgressDialog.create(activity);
					activity.progressDialog.setMessage(R.string.info_text_please_wait_str);
				}
				activity.progressDialog.show();

				// 在线程中执行导出动作
				PdfExportThread exporter = new PdfExportThread(activity);
				exporter.start();
			}
			else
			{
				Crouton.makeText(activity, R.string.toast_backup_nocard_str, Style.ALERT).show();
			}
			break;
		case R.id.dsafe_view_pdf_btn_id:  // 阅读 pdf
			activity.openPdf();
			break;
		default:
			break;
		}
	}

}
