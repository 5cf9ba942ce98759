/*
 * Receives the cropped avatar: a URI result is saved as the head photo and shown, while a
 * bitmap-only result is shown but not saved.
 */
package com.zenvetra.xdiary.view;

import android.graphics.Bitmap;
import android.net.Uri;

import com.zenvetra.xdiary.library.OnCropResultListener;
import com.zenvetra.xdiary.util.DiaryConstants;
import com.zenvetra.xdiary.util.DiarySettings;

class CropResultListener implements OnCropResultListener {

  final CharacterSetActivity activity;
  
  CropResultListener(CharacterSetActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onCropResult(Bitmap bitmap, String uri) {

    if (uri != null) {
      DiarySettings.setHeadPhoto(activity, uri);
      activity.avatarView.setImageURI(Uri.parse(uri));
    } else if (bitmap != null) {
      activity.avatarView.setImageBitmap(bitmap);
    }
    
    // The refresh broadcast goes out in every case, even when both results are null.
    activity.sendAction(DiaryConstants.actionRefreshCharacterSet);
  }

}
