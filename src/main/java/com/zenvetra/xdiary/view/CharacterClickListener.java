/*
 * Handles three taps on the character settings screen. The back icon closes it, the confirm button
 * saves cover, name and introduction and broadcasts a refresh before closing, and the avatar opens
 * the image chooser.
 */
package com.zenvetra.xdiary.view;

import android.view.View;

import com.zenvetra.xdiary.util.DiaryConstants;
import com.zenvetra.xdiary.util.DiarySettings;

class CharacterClickListener implements View.OnClickListener {

  final CharacterSetActivity activity;
  
  CharacterClickListener(CharacterSetActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.actionbar_icon:
    {
      activity.finish();
      break;
    }
    case R.id.cset_diary_okbtn_id:
    {
      // 更新封面、昵称、个人介绍
      int index = activity.viewPager.getCurrentItem();
      // The cover index is the pager's current page, so the cover saved is whichever page is on
      // screen.
      DiarySettings.setCover(activity, index);
      
      String userName = activity.diaryNameEdit.getText().toString().trim();
      // A blank entry such as "   " trims to empty and is replaced by the default name resource;
      // the introduction below follows the same rule.
      if (userName.isEmpty()) {
        userName = activity.getResources().getString(R.string.def_diary_name);
      }
      DiarySettings.setDiaryName(activity, userName);
      
      String intro = activity.diaryIntroEdit.getText().toString().trim();
      if (intro.isEmpty()) {
        intro = activity.getResources().getString(R.string.def_diary_introduce);
      }
      DiarySettings.setIntro(activity, intro);
      
      // 发送广播
      activity.sendAction(DiaryConstants.actionRefreshCharacterSet);
      
      activity.finish();
      break;
    }
    case R.id.cset_avatar_id:
    {
      activity.imageChooser.show();
      break;
    }
    }
  }

}
