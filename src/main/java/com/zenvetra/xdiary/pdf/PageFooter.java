package com.zenvetra.xdiary.pdf;

import android.content.Context;

import com.b.a.b.bj;
import com.b.a.b.d_2;
import com.b.a.b.dj;
import com.b.a.b.ej;
import com.b.a.j;
import com.zenvetra.xdiary.view.R;

class PageFooter extends dj
{

	private Context context;
	final PdfExporter exporter;

	public PageFooter(PdfExporter pdfExporter, Context context)
	{
		exporter = pdfExporter;
		this.context = context;
	}

	@Override
	public void c(ej writer, j doc)
	{
		// No footer on the first page, which holds the title.
		if (doc.d() != 1)
		{
			bj cb = writer.f();
			cb.t();
			float y = doc.d(-15f);
			cb.c(doc.i(), y);
			cb.r();
			d_2 font = null;

			try
			{
				// If the font fails to load, font stays null and is still passed to the content
				// stream.
				font = d_2.a("Times-Roman", "Cp1252", false);
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			cb.a(font, 8f);
			cb.b(a.a.a.a_2.q);

			// Contact line on the left, page number on the right.
			cb.a(0, context.getResources().getString(R.string.app_contact_einfo_str), doc.h(), y, 0f);

			// The page number is shown one less than the writer's count so that numbering starts
			// after the title page.
			cb.a(2, "" + (writer.n() - 1), doc.i(), y, 0f);

			cb.s();
			cb.u();
		}
	}
}
