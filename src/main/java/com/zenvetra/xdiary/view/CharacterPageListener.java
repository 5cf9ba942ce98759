/*
 * Keeps the settings screen's page indicator in step with the cover pager; only page selection is
 * acted on, while scroll progress and state changes are ignored.
 */
package com.zenvetra.xdiary.view;

import android.support.v4.view.ViewPager;

class CharacterPageListener implements ViewPager.OnPageChangeListener {

  final CharacterSetActivity activity;
  
  CharacterPageListener(CharacterSetActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    
    activity.updatePageIndicator(position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

}
