/*
 * Dispatches the more panel's three buttons by id. Save-and-exit calls the exit callback if one is
 * set and leaves finishing to it, exit-without-saving finishes the activity directly, and cancel
 * hides the panel.
 */
package com.zenvetra.xdiary.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.zenvetra.xdiary.R;

class MoreMenuListener implements OnClickListener 
{
	final EditMenuPanel owner;
	
	MoreMenuListener(EditMenuPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) 
	{
		switch(view.getId()) 
		{
			case R.id.menu_more_save_exit_btn_id:
				if (owner.exitListener != null) {
					owner.exitListener.onSaveExit();
				}
				break;			
			case R.id.menu_more_unsave_exit_btn_id:
				owner.activity.finish();
				break;
			case R.id.menu_more_unexit_btn_id:
				owner.moreView.setVisibility( View.GONE );
				break;
		}
	}
}
