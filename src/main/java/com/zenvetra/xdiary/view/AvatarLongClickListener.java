/*
 * A long press on the header avatar clears the stored head photo and shows the default image at
 * once, without waiting for a refresh broadcast.
 */
package com.zenvetra.xdiary.view;

import android.view.View;

import com.zenvetra.xdiary.util.DiarySettings;

class AvatarLongClickListener implements View.OnLongClickListener {

  final DiaryMainFragment fragment;
  
  AvatarLongClickListener(DiaryMainFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public boolean onLongClick(View v) {

    switch (v.getId()) {
    case R.id.mydiary_avatar_id:
    {
      DiarySettings.setHeadPhoto(fragment.getActivity(), null);
      fragment.avatarView.setImageResource(R.drawable.default_head_photo);
      break;
    }
    }
    // False reports the long press as not consumed.
    return false;
  }

}
