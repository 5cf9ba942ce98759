/*
 * Restores the default font style: it sends size 18, color 0xFF1A1A1A, margin 5 and spacing 1.1 to
 * the callback, stores those values on the panel, then hides it.
 */
package com.zenvetra.xdiary.view;

import android.view.View;
import android.view.View.OnClickListener;

class FontResetListener implements OnClickListener 
{
	final EditMenuPanel owner;
	
	FontResetListener(EditMenuPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) 
	{
		if (owner.fontListener != null) {
			owner.fontListener.onFontStyleChanged(18, 0xFF1A1A1A, 5, 1.1f);  // reset font style
		}
		
		owner.setFontStyle(18, 5, 0xFF1A1A1A);
		owner.fontView.setVisibility( View.GONE );
	}
}
