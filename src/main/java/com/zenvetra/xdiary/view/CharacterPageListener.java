package com.zenvetra.xdiary.view;

import android.support.v4.view.ce;

class CharacterPageListener implements ce {

  final CharacterSetActivity activity;
  
  CharacterPageListener(CharacterSetActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void a(int arg0, float arg1, int arg2) {
  }

  @Override
  public void a(int position) {
    
    // Only page selection is used; the scroll and scroll-state callbacks do nothing.
    activity.updatePageIndicator(position);
  }

  @Override
  public void b(int arg0) {
  }

}
