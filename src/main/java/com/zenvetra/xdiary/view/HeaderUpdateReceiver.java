/*
 * Relays broadcasts to the main fragment. A list refresh reloads entries, passes them to the
 * adapter and recounts, while a character-set refresh redraws the header; other actions are
 * ignored.
 */
package com.zenvetra.xdiary.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvetra.xdiary.util.DiaryConstants;

class HeaderUpdateReceiver extends BroadcastReceiver {

  final DiaryMainFragment fragment;
  
  HeaderUpdateReceiver(DiaryMainFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    
    if (action.equals(DiaryConstants.actionRefreshDiaryList)) {
      // 刷新日记列表
      fragment.loadDiaries();
      fragment.adapter.setEntries(fragment.diaries);
      // Must follow setEntries, because the count is read from the adapter.
      fragment.updateDiaryCount();
    } else if (action.equals(DiaryConstants.actionRefreshCharacterSet)) {
      // 刷新封面
      fragment.refreshHeader();
    }
  }

}
