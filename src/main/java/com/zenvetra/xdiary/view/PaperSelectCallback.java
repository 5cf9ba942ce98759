/*
 * Callback that takes an int index when a paper is selected.
 */
package com.zenvetra.xdiary.view;

public interface PaperSelectCallback 
{
	public void onPaperSelected(int index);	
}
