/*
 * Click handler for the dialog's camera option: it closes the picker dialog, names the photo by
 * current epoch milliseconds and starts the camera.
 */
package com.zenvetra.xdiary.library;

import android.view.View;

import java.util.Date;

class CameraClickListener implements View.OnClickListener
{
	final ImageChooser picker;
	CameraClickListener(ImageChooser imagechooser){
		picker=imagechooser;
	}
	
	@Override
	public void onClick(View v) {
		picker.dialog.dismiss();
		Date date = new Date(System.currentTimeMillis());
		// launchCamera builds its output file path from this name, so it has to be assigned first.
		picker.photoName= date.getTime() + "";
		picker.launchCamera();
	}
	
}
