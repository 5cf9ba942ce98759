/*
 * iText page event that PdfExporter registers. At the end of every page except the first, it draws
 * a grey 8-point footer 15 units below the bottom margin: the app contact line at the left edge
 * and a page number at the right edge.
 */
package com.zenvetra.xdiary.pdf;

import android.content.Context;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;
import com.zenvetra.xdiary.view.R;

class PageFooter extends PdfPageEventHelper
{

	private Context context;
	final PdfExporter exporter;

	public PageFooter(PdfExporter pdfExporter, Context context)
	{
		exporter = pdfExporter;
		this.context = context;
	}

	@Override
	public void onEndPage(PdfWriter writer, Document doc)
	{
		// Page 1 is the cover page, so it gets no footer.
		if (doc.getPageNumber() != 1)
		{
			PdfContentByte cb = writer.getDirectContent();
			cb.saveState();
			float y = doc.bottom(-15f);
			cb.moveTo(doc.right(), y);
			cb.beginText();
			BaseFont font = null;

			try
			{
				// The base font is created again on every page that gets a footer.
				font = BaseFont.createFont("Times-Roman", "Cp1252", false);
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			cb.setFontAndSize(font, 8f);
			cb.setColorFill(java.awt.Color.GRAY);

			// Contact line on the left, page number on the right.
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, context.getResources().getString(R.string.app_contact_einfo_str), doc.left(), y, 0f);

			// The number is shifted by one so that numbering skips the cover: writer page 2 prints
			// 1, page 3 prints 2.
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, "" + (writer.getPageNumber() - 1), doc.right(), y, 0f);

			cb.endText();
			cb.restoreState();
		}
	}
}
