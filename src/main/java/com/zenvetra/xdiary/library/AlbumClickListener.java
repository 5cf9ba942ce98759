/*
 * Click handler for the dialog's gallery option: it closes the picker dialog, sets photoName to
 * the current epoch milliseconds and opens the gallery.
 */
package com.zenvetra.xdiary.library;

import android.view.View;

import java.util.Date;

class AlbumClickListener implements View.OnClickListener
{
	final ImageChooser picker;
	AlbumClickListener(ImageChooser imagechooser){
		picker=imagechooser;
	}

	@Override
	public void onClick(View v) {
		picker.dialog.dismiss();
		Date date = new Date(System.currentTimeMillis());
		// photoName must be set before any launch, because the saved PNG's file name is built from
		// it.
		picker.photoName= date.getTime() + "";
		picker.launchGallery();
	}
	
}
