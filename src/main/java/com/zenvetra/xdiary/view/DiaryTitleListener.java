package com.zenvetra.xdiary.view;

class DiaryTitleListener implements OnValueSelectedListener {

  final DiaryEditActivity activity;
  
  DiaryTitleListener(DiaryEditActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onValueSelected(String value) {
    // The chosen value becomes the weather, both on screen and on the entry.
    activity.weatherView.setText(value);
    activity.diaryEntry.weather = value;
  }

}
