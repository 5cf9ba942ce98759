package com.zenvetra.xdiary.view;

/**
 * Receives the chosen date as formatted strings: date and time text, sort time, weekday name and
 * month tag.
 */
public interface DateSetCallback 
{
	public void onDateSet(String dateTime, String formatTime, String weekday, String monthTag);
}
