/*
 * Receives font size, color, margin and line spacing whenever the font style changes.
 */
package com.zenvetra.xdiary.view;

public interface FontStyleCallback 
{
	public void onFontStyleChanged(int size, int color, int margin, float spacing);
}
