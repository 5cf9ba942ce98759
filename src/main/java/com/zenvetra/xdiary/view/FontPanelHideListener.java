/*
 * Closes the font panel after pushing the current font style to the font callback once more.
 */
package com.zenvetra.xdiary.view;

import android.view.View;
import android.view.View.OnClickListener;

class FontPanelHideListener implements OnClickListener 
{
	final EditMenuPanel owner;
	
	FontPanelHideListener(EditMenuPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) 
	{
		owner.refreshFont();
		owner.fontView.setVisibility( View.GONE );
	}
}
