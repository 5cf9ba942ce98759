package com.zenvetra.xdiary.data;

/**
 * One diary entry as stored in the XDiaryData table; each field matches the column of the same
 * name in DiaryConstants.
 */
public class DiaryEntry {

	public int uniqueId;
	public int type;
	public String title;
	/**
	 * Year and month as "yyyyMM", e.g. "201407".
	 */
	public String day;
	/**
	 * Shown date as "yyyy-MM-dd HH:mm".
	 */
	public String date;
	/**
	 * 14-digit "yyyyMMddHHmmss" used for sorting and duplicate checks.
	 */
	public String formatTime;
	public String weekday;
	public String weather;
	public String mood;
	public int paperId;
	public int textColor;
	public int textSize;
	public int textMargin;
	public String text;
}
