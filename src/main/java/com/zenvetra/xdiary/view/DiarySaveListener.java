/*
 * Saves the edited diary and closes the screen, or shows an alert and stays open when the body is
 * blank after trimming.
 */
package com.zenvetra.xdiary.view;

import de.keyboardsurfer.android.widget.crouton.Style;
import android.content.Intent;
import android.os.Bundle;

import com.zenvetra.xdiary.util.DiaryConstants;

class DiarySaveListener implements SaveExitCallback {

  final DiaryEditActivity activity;
  
  DiarySaveListener(DiaryEditActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onSaveExit() {
    
    // The check trims, but the text saved below keeps its original spacing.
    if (activity.contentEdit.getText().toString().trim().isEmpty()) {
      activity.showToast(R.string.toast_write_diary_tips_str, Style.ALERT);
    } else {
      // 标题
      activity.diaryEntry.title = activity.getDiaryTitle();
      // 输入的正文
      activity.diaryEntry.text = activity.contentEdit.getText().toString();
      // 星期
      activity.diaryEntry.weekday = activity.weekView.getText().toString().trim();
      
      Bundle bundle = activity.getIntent().getExtras();
      // Bundle.getInt yields 0 for a missing key, so only an explicit -1 takes the insert path.
      int diaryId = bundle.getInt("START_EDIT_DIARY_ID");
      
      if (diaryId == -1) {
        // 保存到数据库
        activity.diaryStore.insert(activity.diaryEntry);
      } else {
        // Existing entries also tell an open viewing screen to reload.
        activity.diaryStore.update(activity.diaryEntry);
        // 刷新DiaryViewActivity
        Intent intent = new Intent();
        intent.setAction(DiaryConstants.actionRefreshDiaryView);
        activity.sendBroadcast(intent);
      }
      // 刷新列表
      Intent intent = new Intent();
      // Sent after both insert and update so the main list reloads and recounts.
      intent.setAction(DiaryConstants.actionRefreshDiaryList);
      activity.sendBroadcast(intent);
      
      // 退出
      activity.finish();
    }
  }

}
