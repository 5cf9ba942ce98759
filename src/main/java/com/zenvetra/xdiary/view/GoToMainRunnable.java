/*
 * Leaves the cover screen for the main screen, finishing the cover so Back does not return to it.
 */
package com.zenvetra.xdiary.view;

import android.content.Intent;

class GoToMainRunnable implements Runnable {

  final CoverActivity activity;
  
  GoToMainRunnable(CoverActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    Intent intent = new Intent(activity, MainActivity.class);
    activity.startActivity(intent);
    activity.finish();
  }

}
