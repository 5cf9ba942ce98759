package com.zenvetra.xdiary.view;

class DiaryDateListener implements DateSetCallback {

  final DiaryEditActivity activity;
  
  DiaryDateListener(DiaryEditActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onDateSet(String date, String formatTime, String week, String monthTag) {
    
    // The sort time and month tag are stored on the entry but not shown here.
    activity.diaryEntry.date = date;
    activity.diaryEntry.formatTime = formatTime;
    activity.diaryEntry.weekday = week;
    activity.diaryEntry.day = monthTag;
    
    activity.dateView.setText(date);
    activity.weekView.setText(week);
  }

}
