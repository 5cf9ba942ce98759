/*
 * Applies a font style to the editor and records size, color and extra line spacing on the entry;
 * the line-spacing multiplier is applied but not stored.
 */
package com.zenvetra.xdiary.view;

class DiaryStyleListener implements FontStyleCallback {

  final DiaryEditActivity activity;
  
  DiaryStyleListener(DiaryEditActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onFontStyleChanged(int textSize, int textColor, int lineSpaceInt, float lineSpaceFloat) {
    activity.diaryEntry.textSize = textSize;
    activity.contentEdit.setTextSize(textSize);
    
    activity.diaryEntry.textColor = textColor;
    activity.contentEdit.setTextColor(textColor);
    
    activity.diaryEntry.textMargin = lineSpaceInt;
    activity.contentEdit.setLineSpacing(lineSpaceInt, lineSpaceFloat);
  }

}
