package com.zenvetra.xdiary.pdf;

import android.content.Context;
import android.os.Environment;

import com.b.a.af;
import com.b.a.ag;
import com.b.a.ai;
import com.b.a.b.d.b_2;
import com.b.a.b.ej;
import com.b.a.g;
import com.b.a.j;
import com.b.a.k;
import com.b.a.o;
import com.b.a.s;
import com.zenvetra.xdiary.data.DiaryConstants;
import com.zenvetra.xdiary.data.DiaryDao;
import com.zenvetra.xdiary.data.DiaryEntry;
import com.zenvetra.xdiary.util.DiarySettings;
import com.zenvetra.xdiary.view.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfExporter
{

	private Context context;
	private DiaryDao diaryDao;

	public PdfExporter(Context ctx)
	{
		context = ctx;
		diaryDao = new DiaryDao(ctx);
	}

	public void close()
	{
		if (diaryDao != null)
		{
			diaryDao.close();
		}
	}

	/**
	 * Returns the file path on success, or null if opening the file or writing content threw a
	 * handled exception.
	 */
	public String exportPdf()
	{
		boolean success = true;
		// pdf name and path
		String pdfPath = Environment.getExternalStorageDirectory().toString() + DiaryConstants.pdfDirectory;
		String pdfName = pdfPath + "MangoDiary.pdf";

		// Document parameters.
		ai pageSize = new ai(af.k);
		a.a.a.a_2 backColor = new a.a.a.a_2(0xFAFAD2);
		pageSize.a(backColor);
		j doc = new j(pageSize);
		ej pdfWriter = null;

		// Setting the PDF directory.
		File pdfDir = new File(pdfPath);
		// mkdir creates only the last directory level; if a parent is missing the writer open
		// below fails.
		if (!pdfDir.exists())
			pdfDir.mkdir();

		try
		{
			// If opening fails, pdfWriter stays null and the footer registration below throws a
			// NullPointerException that is not caught here.
			pdfWriter = ej.a(doc, new FileOutputStream(pdfName));
		} catch (FileNotFoundException e3)
		{
			success = false;
			e3.printStackTrace();
		} catch (k e2)
		{
			success = false;
			e2.printStackTrace();
		}

		doc.a("MangoDiary");
		doc.c("Example Works");
		doc.b("MangoDiary");
		doc.d("Example Works");

		doc.f();

		// margins of the document.
		doc.a(40f, 40f, 20f, 35f);
		doc.a();

		ag elements = new ag();
		o pageFont = CjkFontFactory.createFont(15, 1);

		// findAll may return null when the table is empty and demo mode is off; the date range
		// below indexes diaries directly.
		DiaryEntry diaries[] = diaryDao.findAll();

		try
		{
			// Diary title.
			pageFont.a(0x00000001);
			pageFont.b(30f);
			elements.a(1);
			elements.add(g.a);
			elements.add(g.a);
			elements.add(g.a);
			elements.add(g.a);
			elements.add(g.a);
			elements.add(g.a);
			elements.add(g.a);
			elements.add(g.a);
			elements.add(g.a);
			elements.add(g.a);
			elements.add(g.a);
			elements.add(g.a);
			elements.add(g.a);
			elements.add(g.a);
			String diaryName = DiarySettings.getDiaryName(context);
			com.b.a.g str1 = new com.b.a.g(diaryName, pageFont);
			elements.add(str1);
			elements.add(g.a);
			elements.add(g.a);
			elements.add(g.a);
			doc.a(elements);
			elements.clear();

			// Diary introduction.
			pageFont.b(16f);
			pageFont.a(0x00000000);
			pageFont.a(a.a.a.a_2.q);
			String intro = DiarySettings.getIntro(context);
			com.b.a.g str2 = new g(intro, pageFont);
			elements.add(str2);
			elements.add(g.a);
			elements.add(g.a);
			elements.add(g.a);
			doc.a(elements);
			elements.clear();

			// The date range of the diary entries.
			pageFont.b(18f);
			pageFont.a(0x00000000);
			pageFont.a(a.a.a.a_2.y);
			// diaries is sorted newest first, so the last element gives the start date; date must
			// be at least 10 characters, e.g. "2014-07-01 12:00" becomes "2014.07.01".
			String fromDate = diaries[diaries.length - 1].date.substring(0, 10).replace('-', '.');
			String toDate = diaries[0].date.substring(0, 10).replace('-', '.');
			String dateRange = fromDate + "  -  " + toDate;
			com.b.a.g str3 = new com.b.a.g(dateRange, pageFont);
			elements.add(str3);
			elements.add(g.a);
			elements.add(g.a);
			elements.add(g.a);
			elements.add(g.a);
			doc.a(elements);
			elements.clear();

			// The horizontal line.
			elements.add(new b_2(1.0f, 45.0f, a.a.a.a_2.m, 1, -2.0f));
			elements.add(g.a);
			elements.add(g.a);
			
			// The signature.
			pageFont.b(14f);
			pageFont.a(0x00000000);
			pageFont.a(a.a.a.a_2.o);
			String signString = context.getResources().getString(R.string.app_nix_studio_str);
			com.b.a.g str5 = new g(signString, pageFont);
			elements.add(str5);
			doc.a(elements);
			elements.clear();
			
			// Setting footer to each page.
			pdfWriter.a(new PageFooter(this, context));

			// Loops the diaries and pasting each dairy onto different pages.
			for (int i = diaries.length - 1; i >= 0; i--)
			{
				// Each entry starts on a new page.
				doc.c();
				elements.a(0);
				elements.a(1f, 1f);

				pageFont.a(a.a.a.a_2.o);
				pageFont.a(1);
				pageFont.b(16f);
				elements.add(g.a);
				elements.add(g.a);
				elements.add(g.a);
				com.b.a.g str6 = new com.b.a.g(diaries[i].title, pageFont);
				elements.add(str6);
				elements.add(g.a);
				elements.add(g.a);

				b_2 line = new b_2(1.0f, 70.0f, a.a.a.a_2.m, 0, -2.0f);
				line.a(a.a.a.a_2.q);
				elements.add(line);
				elements.add(g.a);
				elements.add(g.a);

				doc.a(elements);
				elements.clear();

				pageFont.a(a.a.a.a_2.y);
				pageFont.a(0);
				pageFont.b(12f);

				String infoLine = diaries[i].date + "  \t  "
					+ diaries[i].weekday + "  \t  " + diaries[i].weather;
				com.b.a.g str8 = new com.b.a.g(infoLine, pageFont);
				elements.add(str8);
				elements.add(g.a);
				elements.add(g.a);
				doc.a(elements);
				elements.clear();

				elements.a(1.5f, 1.8f);
				pageFont.a(new a.a.a.a_2(diaries[i].textColor));
				pageFont.a(0);
				pageFont.b(12f);
	
				// Image references are absolute paths under the app's files directory ending in a
				// dot and three word characters; regex characters in that directory path are not
				// escaped.
				Pattern p = Pattern.compile(context.getFilesDir().toString() + "/image/" + ".+?\\.\\w{3}");
				String s1 = null;
				int pos = 0;
				int leng = diaries[i].text.length();
				Matcher m = p.matcher(diaries[i].text);
				// Text between matches becomes separate chunks, and each image is placed where its
				// path appeared; a path whose file is missing is dropped from the output.
				while (m.find())
				{
					s1 = diaries[i].text.substring(pos, m.start());
					pos = m.end();
					if (s1 != null && !s1.isEmpty())
					{
						com.b.a.g chunk = new com.b.a.g(s1, pageFont);
						elements.add(chunk);
					}
					String path = m.group();
					File imgFile = new File(path);
					if (imgFile.exists())
					{
						s image = s.a(path);
						image.a(5); 
						image.f(15);
						image.n(8f); 
						image.b(a.a.a.a_2.g); 
						float imgWidth = image.e();
						float imgHeight = image.X();
						float docWidth = doc.l().e();
						float docHeight = doc.l().X();
						// Wide images are capped at 80% of page width, tall or square ones at 50%
						// of page height, keeping aspect ratio; e.g. a 1000x500 image on a
						// 595-wide page becomes 476x238.
						if (imgWidth > imgHeight)
						{
							if (imgWidth > 0.8 * docWidth)
								image.d((float)(0.8 * docWidth), 0.8f * docWidth / imgWidth * imgHeight);
						}
						else if (imgHeight > 0.5 * docHeight)
							image.d(imgWidth * (0.5f * docHeight / imgHeight), 0.5f * docHeight);
						elements.add(image);
					}
				}
				s1 = diaries[i].text.substring(pos, leng);
				if (s1 != null && !s1.isEmpty())
				{
					com.b.a.g chunk = new com.b.a.g(s1, pageFont);
					elements.add(chunk);
				}

				doc.a(elements);
				elements.clear();
			}
		} catch (k e2)
		{
			success = false;
			e2.printStackTrace();
		} catch (MalformedURLException e)
		{
			success = false;
			e.printStackTrace();
		} catch (IOException e)
		{
			success = false;
			e.printStackTrace();
		}
		// The document is closed even after a handled exception, so a partial file may remain on
		// disk while null is returned.
		doc.b();
		return success == true ? pdfName : null;
	}

}
