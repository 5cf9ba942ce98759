/*
 * Supplies iText fonts built on a CJK base font with horizontal UCS-2 encoding, so that
 * PdfExporter can render Chinese text.
 */
package com.zenvetra.xdiary.pdf;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.pdf.BaseFont;

import java.io.IOException;

// CJK font for PDF support.
public class CjkFontFactory
{

	public static String fontName = "STSongStd-Light";

	/**
	 * Each call creates a new base font. Errors are only printed, and the Font is still built.
	 */
	public static Font createFont(int size, int style)
	{
		BaseFont bf = null;
		try
		{
			bf = BaseFont.createFont(fontName, "UniGB-UCS2-H", false);
		} catch (DocumentException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return new Font(bf, size, style);
	}
}
