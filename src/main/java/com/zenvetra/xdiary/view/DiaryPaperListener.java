/*
 * Applies a chosen paper background. The index wraps by the table length, so with five entries
 * index 7 would show entry 2, while the raw index is what gets stored.
 */
package com.zenvetra.xdiary.view;

import com.zenvetra.xdiary.util.DiaryResources;

class DiaryPaperListener implements PaperSelectCallback {

  final DiaryEditActivity activity;
  
  DiaryPaperListener(DiaryEditActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onPaperSelected(int index) {
    activity.paperLayout.setBackgroundResource(
        DiaryResources.paperIds[index % DiaryResources.paperIds.length]);
    activity.diaryEntry.paperId = index;
  }
}
