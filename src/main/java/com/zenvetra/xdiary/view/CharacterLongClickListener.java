/*
 * A long press on the settings avatar clears the saved head photo, shows the default image and
 * broadcasts a character-set refresh so the main screen's header follows.
 */
package com.zenvetra.xdiary.view;

import android.view.View;

import com.zenvetra.xdiary.util.DiaryConstants;
import com.zenvetra.xdiary.util.DiarySettings;

class CharacterLongClickListener implements View.OnLongClickListener {

  final CharacterSetActivity activity;
  
  CharacterLongClickListener(CharacterSetActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public boolean onLongClick(View v) {
    switch (v.getId()) {
    case R.id.cset_avatar_id:
    {
      DiarySettings.setHeadPhoto(activity, null);
      activity.avatarView.setImageResource(R.drawable.default_head_photo);
      activity.sendAction(DiaryConstants.actionRefreshCharacterSet);
      
      break;
    }
    }
    return false;
  }

}
