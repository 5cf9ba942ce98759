package com.zenvetra.xdiary.pdf;

import com.b.a.b.d_2;
import com.b.a.k;
import com.b.a.o;

import java.io.IOException;

// CJK font for PDF support.
public class CjkFontFactory
{

	/**
	 * Public and mutable, so it can be changed before createFont is called.
	 */
	public static String fontName = "STSongStd-Light";

	public static o createFont(int size, int style)
	{
		d_2 bf = null;
		try
		{
			// On failure bf stays null and the font is still built from it, so errors surface only
			// when text is drawn.
			bf = d_2.a(fontName, "UniGB-UCS2-H", false);
		} catch (k e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return new o(bf, size, style);
	}
}
