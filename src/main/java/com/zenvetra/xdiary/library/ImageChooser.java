/*
 * Runs a pick-and-crop flow for a square image. show() opens a dialog offering gallery or camera,
 * and its click listeners set photoName and launch the matching activity. The host activity must
 * forward its results to onActivityResult. A camera or gallery result starts the system crop
 * activity. The crop result's bitmap is scaled, saved as a PNG under the icon directory and handed
 * to the OnCropResultListener. photoName and dialog are package-visible state shared with the
 * click listeners.
 */
package com.zenvetra.xdiary.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvetra.xdiary.view.R;
import com.zenvetra.xdiary.util.BitmapUtils;
import com.zenvetra.xdiary.util.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageChooser{
	String photoName;
	private Activity activity;
	private OnCropResultListener listener;

	/**
	 * Only 0, 1 and 2 lead to saving and the callback; any other value drops the cropped bitmap.
	 */
	private int pickMode;
	AlertDialog dialog;

	public ImageChooser(Activity activity, int pickMode, OnCropResultListener listener) {
		this.activity=activity;
		this.pickMode=pickMode;
		this.listener=listener;
	}

	/**
	 * Requests a 1:1 crop scaled to 120x120 and returned as a bitmap in the result extras
	 * (return-data), not written to a file.
	 */
	private void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 120);
		intent.putExtra("outputY", 120);
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("return-data", true);
		// crop request
		activity.startActivityForResult(intent, 4099);
	}

	private void showPickerDialog() {
		dialog = new AlertDialog.Builder(activity).create();
		dialog.setCanceledOnTouchOutside(true);
		LayoutInflater inflater = LayoutInflater.from(activity);
			View imageSelectView = inflater.inflate(R.layout.layout_dialog_avatar_view, null);
			dialog.show();
			dialog.setContentView(imageSelectView);
			dialog.getWindow().setGravity(Gravity.CENTER);
			TextView album = (TextView) imageSelectView.findViewById(R.id.album_pic);
			TextView camera = (TextView) imageSelectView.findViewById(R.id.camera_pic);
			
			// Each listener keeps this chooser so it can dismiss the dialog and call back into
			// launchGallery or launchCamera.
			album.setOnClickListener(new AlbumClickListener(this));
			camera.setOnClickListener(new CameraClickListener(this));
	}

	private void onBitmapPicked(Bitmap bitmap) {
		if (null == bitmap)
			return;
		String path = null;
		switch (pickMode) {
		case 0:
		case 1:
		case 2:
			path = saveBitmap(bitmap);
			if (listener != null) {
				listener.onCropResult(bitmap, path);
			}
			break;
		default:
		}
	}
	
	final void launchCamera(){
		// The capture target is the icon directory path with photoName appended, and
		// onActivityResult rebuilds this same path to find the photo.
		File outputImage = new File(StoragePaths.getDirPath(activity, true, "icon")+photoName);
		// Any old file of that name is deleted and an empty one created for the camera to write
		// into; a creation failure is only logged.
		if(outputImage.exists())
			outputImage.delete();
		try {
			outputImage.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Uri imageUri = Uri.fromFile(outputImage);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		// camera request
		activity.startActivityForResult(intent, 4100);
	}
	
	final void launchGallery(){
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// gallery request
		activity.startActivityForResult(intent, 4098);
	}

	public String saveBitmap(Bitmap bitmap) {
		// For example, a photoName of 123 gives <icon dir>/123_12.png, which overwrites any file
		// already there.
		String pathUrl = StoragePaths.getDirPath(activity, true, "icon") + "/" + photoName + "_12.png";
		File file = new File(pathUrl);
		try (FileOutputStream fout = new FileOutputStream(file)) {
			boolean success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
			if (success) {
				fout.flush();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The absolute path is returned even when writing failed, because IO errors are only
		// logged.
		return file.getAbsolutePath();
	}

	public void show() {
		showPickerDialog();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only RESULT_OK is handled, so a cancelled capture, pick or crop never reaches the
		// listener.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 4100:
				String path = StoragePaths.getDirPath(activity, true, "icon")+ photoName;
				File file = new File(path);
				// A non-empty file at the capture path shows the camera wrote the photo; a missing
				// or empty file ends the flow here.
				if (file.exists() && file.length() > 0L) {
					startCrop(Uri.fromFile(file));
				}
				break;
			case 4098:
				if (intent != null) {
					// The gallery's returned URI is passed straight to the crop activity.
					Uri data = intent.getData();
					startCrop(data);
				}
				break;
			case 4099:
				if (intent != null) {
				    Bundle extra = intent.getExtras();
				    if (extra != null) {
				        // The cropped image arrives as the "data" parcelable because startCrop
				        // asked for return-data.
				        Bitmap bitmap = extra.getParcelable("data");
						bitmap=BitmapUtils.scaleBitmap(bitmap, 0, 0);
				        onBitmapPicked(bitmap);
				    }
				}
				break;
			default:
				break;
			}
		}
	}

}
