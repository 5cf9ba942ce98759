/*
 * Shows the chosen weather on the edit screen and stores the same string on the diary entry.
 */
package com.zenvetra.xdiary.view;

class DiaryWeatherListener implements OnValueSelectedListener {

  final DiaryEditActivity activity;
  
  DiaryWeatherListener(DiaryEditActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onValueSelected(String value) {
    activity.weatherView.setText(value);
    activity.diaryEntry.weather = value;
  }

}
