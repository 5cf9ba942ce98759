/*
 * Opens the character settings screen when the diary header's avatar is tapped; clicks on any
 * other view fall through the switch and do nothing.
 */
package com.zenvetra.xdiary.view;

import android.content.Intent;
import android.view.View;

class AvatarClickListener implements View.OnClickListener {

  final DiaryMainFragment fragment;
  
  AvatarClickListener(DiaryMainFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.mydiary_avatar_id:
    {
      Intent intent = new Intent(fragment.getActivity(), 
          CharacterSetActivity.class);
      fragment.startActivity(intent);
    }
    }
  }

}
