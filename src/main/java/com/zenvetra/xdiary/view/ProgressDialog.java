/*
 * A centered dialog with an animated image and message text. create stores the new dialog in a
 * static field, and setMessage and the focus handler act on that field, so they affect the most
 * recently created dialog.
 */
package com.zenvetra.xdiary.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class ProgressDialog extends Dialog {

  private static ProgressDialog sInstance = null;
  
  public ProgressDialog(Context context, int resId) {
    super(context, resId);
  }

  public static ProgressDialog create(Context context) {
    sInstance = new ProgressDialog(context, R.style.CustomProgressDialog);
    sInstance.setContentView(R.layout.layout_process_dialog);
    WindowManager.LayoutParams lparams = sInstance.getWindow().getAttributes();
    lparams.gravity = Gravity.CENTER;
    return sInstance;
  }
  
  public ProgressDialog setMessage(int resId) {
    TextView textView = (TextView) sInstance.findViewById(R.id.dialog_process_text_id);
    if (textView != null) {
      textView.setText(resId);
    }
    return sInstance;
  }
  
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    if (sInstance != null) {
      // The frame animation is started once the window gains focus; the image's background must be
      // an AnimationDrawable for the cast to hold.
      ImageView imageView = (ImageView) sInstance.findViewById(R.id.dialog_process_view_id);
      AnimationDrawable animation = (AnimationDrawable) imageView.getBackground();
      animation.start();
    }
  }
}
