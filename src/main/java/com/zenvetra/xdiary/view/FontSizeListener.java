/*
 * Turns the font-size seek bar's progress into the panel's font size and pushes each change out.
 */
package com.zenvetra.xdiary.view;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

class FontSizeListener implements OnSeekBarChangeListener 
{
	final EditMenuPanel owner;
	
	FontSizeListener(EditMenuPanel owner)
	{
		this.owner = owner;
	}
	
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// This simplifies to progress + 12. For example, with size 18 and progress 10: 18 + (10 -
		// 6) = 22.
		owner.fontSize = owner.fontSize + (progress - (owner.fontSize - 12));
		owner.refreshFont();
	}
	
	public void onStartTrackingTouch(SeekBar seekBar) 
	{
		// not used
	}
	
	public void onStopTrackingTouch(SeekBar seekBar) 
	{
		// not used
	}
}
