/*
 * Shows the outcome of a PDF export. It receives the path from PdfExportThread, closes the
 * progress dialog, stores the path in settings, refreshes the view-PDF button and shows a success
 * or failure Crouton. A null path means failure, and it is still passed to setPdfFilePath before
 * the button refresh.
 */
package com.zenvetra.xdiary.view;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.zenvetra.xdiary.util.DiarySettings;

import java.lang.ref.WeakReference;

/**
 * 处理PDF导出
 */
class PdfExportHandler extends Handler {
	
	WeakReference activityRef;
	
	public PdfExportHandler(DiarySafeActivity host)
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
		String res = (String) msg.obj;
		
		// 保存
		DiarySettings.setPdfFilePath(host, res);
		
		// 刷新“查看PDF”按钮
		host.updatePdfButtonVisibility();
		
		if (res != null)
		{
			Crouton.makeText(host, R.string.toast_pdf_export_ok_str, Style.CONFIRM).show();
		}
		else
		{
			Crouton.makeText(host, R.string.toast_pdf_export_fail_str, Style.ALERT).show();
		}
	}
}
