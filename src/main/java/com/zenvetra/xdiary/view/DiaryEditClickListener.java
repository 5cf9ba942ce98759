/*
 * Routes taps on the edit screen's action-bar edit icon to toggling menu panel 3; other views are
 * ignored.
 */
package com.zenvetra.xdiary.view;

import android.view.View;

class DiaryEditClickListener implements View.OnClickListener {

  final DiaryEditActivity activity;
  
  DiaryEditClickListener(DiaryEditActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    
    switch (v.getId()) {
      case R.id.actionbar_edit_icon:
        activity.toggleMenuPanel(3);
        break;
    }
  }

}
