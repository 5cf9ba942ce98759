package com.zenvetra.xdiary.library;

import android.graphics.Bitmap;

/**
 * picked image info in the callback
 */
public interface OnCropResultListener{
	
	/**
	 * bitmap is the cropped image; path is the absolute path of the saved PNG.
	 */
	void onCropResult(Bitmap bitmap, String path);
}
