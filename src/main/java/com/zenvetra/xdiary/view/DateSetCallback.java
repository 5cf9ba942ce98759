package com.zenvetra.xdiary.view;

/**
 * Receives the chosen date as formatted strings: time text, entry id, weekday name and month tag.
 */
public interface DateSetCallback 
{
	public void onDateSet(String timestamp, String index, String daystamp, String monthTag);
}
