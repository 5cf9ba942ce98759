/*
 * Exports every diary entry into one A4 PDF on external storage and returns its path, or null on
 * failure. The cover page shows the diary name, the intro, the date range, a separator line and a
 * signature. Then each entry gets its own page, oldest first, with title, rule,
 * date/weekday/weather line and body. Image file paths written in the body are replaced by the
 * images themselves. A single Font object is restyled before each Chunk is built. The DiaryDao
 * held here is released by close.
 */
package com.zenvetra.xdiary.pdf;

import android.content.Context;
import android.os.Environment;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.draw.LineSeparator;
import com.zenvetra.xdiary.data.DiaryConstants;
import com.zenvetra.xdiary.data.DiaryDao;
import com.zenvetra.xdiary.data.DiaryEntry;
import com.zenvetra.xdiary.util.DiarySettings;
import com.zenvetra.xdiary.view.R;

import java.awt.Color;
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
	 * Returns null when the output file cannot be opened, or when a document, URL or IO error
	 * occurs while building the content. The document is closed in every case once it has been
	 * opened.
	 */
	public String exportPdf()
	{
		boolean success = true;
		// pdf name and path
		String pdfPath = Environment.getExternalStorageDirectory().toString() + DiaryConstants.pdfDirectory;
		// The file name is fixed, so each export replaces the previous file.
		String pdfName = pdfPath + "MangoDiary.pdf";

		// Document parameters.
		Rectangle pageSize = new Rectangle(PageSize.A4);
		Color backColor = new Color(0xFAFAD2);
		pageSize.setBackgroundColor(backColor);
		Document doc = new Document(pageSize);
		PdfWriter pdfWriter = null;

		// Setting the PDF directory.
		File pdfDir = new File(pdfPath);
		// mkdir creates only the last level of the path.
		if (!pdfDir.exists())
			pdfDir.mkdir();

		try
		{
			// If opening fails, pdfWriter stays null and the export returns null below.
			pdfWriter = PdfWriter.getInstance(doc, new FileOutputStream(pdfName));
		} catch (FileNotFoundException e)
		{
			success = false;
			e.printStackTrace();
		} catch (DocumentException e)
		{
			success = false;
			e.printStackTrace();
		}
		if (pdfWriter == null)
			return null;

		doc.addTitle("MangoDiary");
		doc.addAuthor("Example Works");
		doc.addSubject("MangoDiary");
		doc.addCreator("Example Works");

		doc.addCreationDate();

		// margins of the document.
		doc.setMargins(40f, 40f, 20f, 35f);
		// Margins are set before open so that they apply from the first page on.
		doc.open();

		Paragraph elements = new Paragraph();
		Font pageFont = CjkFontFactory.createFont(15, Font.BOLD);

		// findAll returns entries newest first, so index 0 is the newest and the last index is the
		// oldest.
		DiaryEntry diaries[] = diaryDao.findAll();

		try
		{
			// Diary title.
			pageFont.setStyle(Font.BOLD);
			pageFont.setSize(30f);
			elements.setAlignment(Element.ALIGN_CENTER);
			elements.add(Chunk.NEWLINE);
			elements.add(Chunk.NEWLINE);
			elements.add(Chunk.NEWLINE);
			elements.add(Chunk.NEWLINE);
			elements.add(Chunk.NEWLINE);
			elements.add(Chunk.NEWLINE);
			elements.add(Chunk.NEWLINE);
			elements.add(Chunk.NEWLINE);
			elements.add(Chunk.NEWLINE);
			elements.add(Chunk.NEWLINE);
			elements.add(Chunk.NEWLINE);
			elements.add(Chunk.NEWLINE);
			elements.add(Chunk.NEWLINE);
			elements.add(Chunk.NEWLINE);
			String diaryName = DiarySettings.getDiaryName(context);
			Chunk nameChunk = new Chunk(diaryName, pageFont);
			elements.add(nameChunk);
			elements.add(Chunk.NEWLINE);
			elements.add(Chunk.NEWLINE);
			elements.add(Chunk.NEWLINE);
			doc.add(elements);
			elements.clear();

			// Diary introduction.
			pageFont.setSize(16f);
			pageFont.setStyle(Font.NORMAL);
			pageFont.setColor(Color.GRAY);
			String intro = DiarySettings.getIntro(context);
			Chunk introChunk = new Chunk(intro, pageFont);
			elements.add(introChunk);
			elements.add(Chunk.NEWLINE);
			elements.add(Chunk.NEWLINE);
			elements.add(Chunk.NEWLINE);
			doc.add(elements);
			elements.clear();

			// The date range of the diary entries.
			pageFont.setSize(18f);
			pageFont.setStyle(Font.NORMAL);
			pageFont.setColor(Color.BLUE);
			// Keeps the first ten characters of the date and swaps dashes for dots. For example, a
			// date in yyyy-MM-dd HH:mm form becomes yyyy.MM.dd. The range runs from the oldest
			// entry to the newest.
			String fromDate = diaries[diaries.length - 1].date.substring(0, 10).replace('-', '.');
			String toDate = diaries[0].date.substring(0, 10).replace('-', '.');
			String dateRange = fromDate + "  -  " + toDate;
			Chunk dateChunk = new Chunk(dateRange, pageFont);
			elements.add(dateChunk);
			elements.add(Chunk.NEWLINE);
			elements.add(Chunk.NEWLINE);
			elements.add(Chunk.NEWLINE);
			elements.add(Chunk.NEWLINE);
			doc.add(elements);
			elements.clear();

			// The horizontal line.
			elements.add(new LineSeparator(1.0f, 45.0f, Color.PINK, Element.ALIGN_CENTER, -2.0f));
			elements.add(Chunk.NEWLINE);
			elements.add(Chunk.NEWLINE);
			
			// The signature.
			pageFont.setSize(14f);
			pageFont.setStyle(Font.NORMAL);
			pageFont.setColor(Color.ORANGE);
			String signString = context.getResources().getString(R.string.app_nix_studio_str);
			Chunk signChunk = new Chunk(signString, pageFont);
			elements.add(signChunk);
			doc.add(elements);
			elements.clear();
			
			// Setting footer to each page.
			pdfWriter.setPageEvent(new PageFooter(this, context));

			// Loops the diaries and pasting each dairy onto different pages.
			for (int i = diaries.length - 1; i >= 0; i--)
			{
				doc.newPage();
				elements.setAlignment(Element.ALIGN_LEFT);
				elements.setLeading(1f, 1f);

				pageFont.setColor(Color.ORANGE);
				pageFont.setStyle(Font.BOLD);
				pageFont.setSize(16f);
				elements.add(Chunk.NEWLINE);
				elements.add(Chunk.NEWLINE);
				elements.add(Chunk.NEWLINE);
				Chunk titleChunk = new Chunk(diaries[i].title, pageFont);
				elements.add(titleChunk);
				elements.add(Chunk.NEWLINE);
				elements.add(Chunk.NEWLINE);

				LineSeparator line = new LineSeparator(1.0f, 70.0f, Color.PINK, Element.ALIGN_LEFT, -2.0f);
				line.setLineColor(Color.GRAY);
				elements.add(line);
				elements.add(Chunk.NEWLINE);
				elements.add(Chunk.NEWLINE);

				doc.add(elements);
				elements.clear();

				pageFont.setColor(Color.BLUE);
				pageFont.setStyle(Font.NORMAL);
				pageFont.setSize(12f);

				String infoLine = diaries[i].date + "  \t  "
					+ diaries[i].weekday + "  \t  " + diaries[i].weather;
				Chunk infoChunk = new Chunk(infoLine, pageFont);
				elements.add(infoChunk);
				elements.add(Chunk.NEWLINE);
				elements.add(Chunk.NEWLINE);
				doc.add(elements);
				elements.clear();

				// Body leading is 1.5 plus 1.8 times the font size. java.awt.Color(int) uses only
				// the low 24 RGB bits of textColor, so any alpha is dropped.
				elements.setLeading(1.5f, 1.8f);
				pageFont.setColor(new Color(diaries[i].textColor));
				pageFont.setStyle(Font.NORMAL);
				pageFont.setSize(12f);
	
				// Matches the app's files directory plus /image/, followed by the shortest run
				// that ends in a dot and three word characters. For example, a path ending in
				// /image/a.jpg matches.
				Pattern p = Pattern.compile(context.getFilesDir().toString() + "/image/" + ".+?\\.\\w{3}");
				String s1 = null;
				int pos = 0;
				int leng = diaries[i].text.length();
				Matcher m = p.matcher(diaries[i].text);
				// Text before each match becomes a chunk, and the matched path becomes an image
				// when the file exists. A path whose file is missing is dropped, so it appears
				// neither as text nor as an image.
				while (m.find())
				{
					s1 = diaries[i].text.substring(pos, m.start());
					pos = m.end();
					if (s1 != null && !s1.isEmpty())
					{
						Chunk chunk = new Chunk(s1, pageFont);
						elements.add(chunk);
					}
					String path = m.group();
					File imgFile = new File(path);
					if (imgFile.exists())
					{
						Image image = Image.getInstance(path);
						image.setAlignment(Image.MIDDLE | Image.TEXTWRAP);
						image.setBorder(Rectangle.BOX);
						image.setBorderWidth(8f); 
						image.setBorderColor(Color.DARK_GRAY); 
						float imgWidth = image.getWidth();
						float imgHeight = image.getHeight();
						float docWidth = doc.getPageSize().getWidth();
						float docHeight = doc.getPageSize().getHeight();
						// Wide images are limited to 80% of page width and the rest to half the
						// page height, keeping the aspect ratio. On A4 (595 by 842), a 1000 by 500
						// image scales to 476 by 238. A 600 by 1200 image scales to 210.5 by 421.
						// A square image takes the height branch.
						if (imgWidth > imgHeight)
						{
							if (imgWidth > 0.8 * docWidth)
								image.scaleAbsolute((float)(0.8 * docWidth), 0.8f * docWidth / imgWidth * imgHeight);
						}
						else if (imgHeight > 0.5 * docHeight)
							image.scaleAbsolute(imgWidth * (0.5f * docHeight / imgHeight), 0.5f * docHeight);
						elements.add(image);
					}
				}
				// Adds the text that follows the last image path, or the whole text if there was
				// no match.
				s1 = diaries[i].text.substring(pos, leng);
				if (s1 != null && !s1.isEmpty())
				{
					Chunk chunk = new Chunk(s1, pageFont);
					elements.add(chunk);
				}

				doc.add(elements);
				elements.clear();
			}
		} catch (DocumentException e)
		{
			success = false;
			e.printStackTrace();
		} catch (MalformedURLException e)
		{
			success = false;
			e.printStackTrace();
		} catch (IOException e)
		{
			success = false;
			e.printStackTrace();
		}
		doc.close();
		return success ? pdfName : null;
	}

}
