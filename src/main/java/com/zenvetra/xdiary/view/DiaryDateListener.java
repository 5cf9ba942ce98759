package com.zenvetra.xdiary.view;

class DiaryDateListener implements DateSetCallback {

  final DiaryEditActivity activity;
  
  DiaryDateListener(DiaryEditActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onDateSet(String date, String time, String week, String location) {
    
    // Time and location are stored on the entry but not shown here.
    activity.diaryEntry.date = date;
    activity.diaryEntry.formatTime = time;
    activity.diaryEntry.weekday = week;
    activity.diaryEntry.day = location;
    
    activity.dateView.setText(date);
    activity.weekView.setText(week);
  }

}
