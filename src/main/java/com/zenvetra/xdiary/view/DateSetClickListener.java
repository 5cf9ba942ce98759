/*
 * Handles clicks in the date panel. Only the set button acts: it reads both pickers, has the edit
 * activity format the values, hands the strings to the panel's date callback and hides the panel.
 */
package com.zenvetra.xdiary.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.zenvetra.xdiary.R;
import com.zenvetra.xdiary.util.DiaryUtils;

class DateSetClickListener implements OnClickListener 
{
	final EditMenuPanel owner;
	
	DateSetClickListener(EditMenuPanel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) 
	{
		// The pickers also register this listener, but their ids match no case, so clicks on them
		// do nothing.
		switch(view.getId()) 
		{
		case R.id.menu_date_set_btn_id:
			int selYear = owner.datePicker.getYear();
			int selMonth = owner.datePicker.getMonth();  
			int selDay = owner.datePicker.getDayOfMonth();
			int selHour = owner.timePicker.getCurrentHour();
			int selMinute = owner.timePicker.getCurrentMinute();
			
			String weekday = DiaryUtils.getWeekdayName(owner.activity, selYear, selMonth, selDay);
			// The cast requires the host activity to be a DiaryEditActivity. DatePicker months
			// start at zero, so March arrives as 2 and is passed here as 3, while the weekday
			// lookup above gets the raw zero-based month.
			String dateTime = ((DiaryEditActivity) owner.activity).formatDateTime(selYear, selMonth + 1, selDay, selHour, selMinute);
			String formatTime = ((DiaryEditActivity) owner.activity).generateFormatTime(selYear, selMonth + 1, selDay, selHour, selMinute);
			String monthTag = ((DiaryEditActivity) owner.activity).formatYearMonth(selYear, selMonth + 1);
			
			if (owner.dateListener != null) {
				owner.dateListener.onDateSet(dateTime, formatTime, weekday, monthTag);
			}
			
			owner.dateView.setVisibility( View.GONE );
			break;			
		}
	}
}
