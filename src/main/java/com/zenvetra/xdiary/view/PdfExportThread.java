/*
 * Exports the diary to PDF away from the calling thread, closes the exporter and sends the
 * resulting path in Message.obj to DiarySafeActivity.pdfExportHandler.
 */
package com.zenvetra.xdiary.view;

import android.os.Message;

import com.zenvetra.xdiary.pdf.PdfExporter;

/**
 * 导出PDF线程
 */
class PdfExportThread extends Thread
{
	final DiarySafeActivity activity;
	
	PdfExportThread(DiarySafeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		// 导出PDF
		PdfExporter exporter = new PdfExporter(activity);
		String path = exporter.exportPdf();
		exporter.close();

		Message msg = new Message();
		msg.obj = path;
		DiarySafeActivity.pdfExportHandler.sendMessage(msg);
	}
}
