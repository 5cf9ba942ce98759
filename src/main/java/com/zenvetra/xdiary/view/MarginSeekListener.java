/*
 * Turns the margin seek bar's progress into the panel's margin and pushes each change out.
 */
package com.zenvetra.xdiary.view;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

class MarginSeekListener implements OnSeekBarChangeListener 
{
	final EditMenuPanel owner;
	
	MarginSeekListener(EditMenuPanel owner)
	{
		this.owner = owner;
	}
	
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// This simplifies to progress + 4. For example, with margin 5 and progress 3: 5 + (3 - 1)
		// = 7.
		owner.marginSize = owner.marginSize + (progress - (owner.marginSize - 4));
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
