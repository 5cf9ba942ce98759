/*
 * Stores and loads DiaryEntry objects as rows of the XDiaryData table, using a DiaryDatabaseHelper
 * that this object owns; callers release it with close. Each write method opens a writable
 * database and closes it when done. Reads map the selected columns, in select-list order, onto
 * entry fields. While demoMode is set, a built-in entry answers to demoId: findById builds it from
 * string resources, findAll returns it in place of an empty table, and the write methods skip it.
 * Lists come back newest first, ordered by xDay and then xFormatTime, both descending.
 */
package com.zenvetra.xdiary.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenvetra.xdiary.view.R;

public class DiaryDao
{

	/**
	 * Created in the constructor and released by close; every query goes through it.
	 */
	private DiaryDatabaseHelper helper;
	/**
	 * Only used to read the demo entry's text from string resources.
	 */
	private Context context;
	/**
	 * Id reserved for the demo entry; while demoMode is set, insert, update and deleteById do
	 * nothing for an entry with this id.
	 */
	private static int demoId = 0x01FFFFFF;
	// When set, a built-in demo entry is served under demoId and is never written to the database.
	private static boolean demoMode = true;

	public DiaryDao(Context context)
	{
		this.context = context;
		helper = new DiaryDatabaseHelper(context);
	}

	public void close()
	{
		if (helper != null)
			helper.close();
	}

	/**
	 * Writes every column except UniqueId, so the table's AUTOINCREMENT key assigns the id. The
	 * entry's uniqueId is read only for the demo check. The database is opened and closed even
	 * when the demo entry is skipped.
	 */
	public void insert(DiaryEntry entry)
	{
		SQLiteDatabase db = helper.getWritableDatabase();
		if (!demoMode || entry.uniqueId != demoId)
		{
			ContentValues cv = new ContentValues();

			cv.put(DiaryConstants.typeKey, entry.type);
			cv.put(DiaryConstants.titleKey, entry.title);
			cv.put(DiaryConstants.dayKey, entry.day);
			cv.put(DiaryConstants.dateKey, entry.date);
			cv.put(DiaryConstants.formatTimeKey, entry.formatTime);
			cv.put(DiaryConstants.weekdayKey, entry.weekday);

			cv.put(DiaryConstants.weatherKey, entry.weather);
			cv.put(DiaryConstants.moodKey, entry.mood);
			cv.put(DiaryConstants.paperIdKey, entry.paperId);
			cv.put(DiaryConstants.textColorKey, entry.textColor);
			cv.put(DiaryConstants.textSizeKey, entry.textSize);
			cv.put(DiaryConstants.textMarginKey, entry.textMargin);
			cv.put(DiaryConstants.textKey, entry.text);
			db.insert(DiaryConstants.tableName, null, cv);
		}
		db.close();
	}

	public void update(DiaryEntry entry)
	{
		if (!demoMode || entry.uniqueId != demoId)
		{
			SQLiteDatabase db = helper.getWritableDatabase();
			// The placeholders are bound in array order, so the thirteen values below must follow
			// this column list, with the id last for the where clause.
			String sql = "update XDiaryData set xType=?,xTitle=?,xDay=?,xDate=?,xFormatTime=?,xWeekday=?,xWeather=?,xMood=?,xPaperId=?,xTextColor=?,xTextSize=?,xTextMargin=?,xText=? where UniqueId=?";
	
			// Bind arguments are strings, so the int fields go through String.valueOf. If no row
			// has this id, nothing changes.
			db.execSQL(sql, new String[]{
				String.valueOf(entry.type),
				entry.title,
				entry.day,
				entry.date,
				entry.formatTime,
				entry.weekday,
				entry.weather,
				entry.mood,
				String.valueOf(entry.paperId),
				String.valueOf(entry.textColor),
				String.valueOf(entry.textSize),
				String.valueOf(entry.textMargin),
				String.valueOf(entry.text),
				String.valueOf(entry.uniqueId)});
			db.close();
		}
	}

	public void deleteById(int id)
	{
		// Deleting an id with no matching row has no effect.
		if (!demoMode || id != demoId)
		{
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL("delete from XDiaryData where UniqueId=?", new String[]{String.valueOf(id)});
			db.close();
		}
	}

	/**
	 * Returns null when no row has the id. The demo id is answered from createDemoEntry without
	 * touching the database.
	 */
	public DiaryEntry findById(int id)
	{
		DiaryEntry dryEntry = null;
		if (demoMode && id == demoId)
			dryEntry = createDemoEntry();
		else
		{
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor cursor = db.rawQuery("select UniqueId,xType,xTitle,xDay,xDate,xFormatTime,xWeekday,xWeather,xMood,xPaperId,xTextColor,xTextSize,xTextMargin,xText from XDiaryData where UniqueId=?", new String[]{String.valueOf(id)});
			// With zero rows moveToFirst just fails, so the row count decides whether there is
			// anything to read.
			cursor.moveToFirst();
			if (cursor.getCount() <= 0)
				cursor.close();
			else
			{
				dryEntry = new DiaryEntry();
				// Column indexes 0 to 13 follow the order of the select list above.
				dryEntry.uniqueId = cursor.getInt(0);
				dryEntry.type = cursor.getInt(1);
				dryEntry.title = cursor.getString(2);
				dryEntry.day = cursor.getString(3);
				dryEntry.date = cursor.getString(4);
				dryEntry.formatTime = cursor.getString(5);
				dryEntry.weekday = cursor.getString(6);
				dryEntry.weather = cursor.getString(7);
				dryEntry.mood = cursor.getString(8);
				dryEntry.paperId = cursor.getInt(9);
				dryEntry.textColor = cursor.getInt(10);
				dryEntry.textSize = cursor.getInt(11);
				dryEntry.textMargin = cursor.getInt(12);
				dryEntry.text = cursor.getString(13);
				cursor.close();
			}
		}
		return dryEntry;
	}

	/**
	 * Returns null rather than an empty array when the table has no rows. The demo entry is never
	 * included here, even in demo mode.
	 */
	public int[] findAllIds()
	{
		int ids[] = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		// xDay and xFormatTime are TEXT columns, so they sort as strings. Their fixed-width digit
		// form makes string order match time order.
		Cursor cursor = db.rawQuery("select UniqueId from XDiaryData order by xDay desc,xFormatTime desc", null);
		cursor.moveToFirst();
		if (cursor.getCount() <= 0)
			cursor.close();
		else
		{
			ids = new int[cursor.getCount()];
			int i = 0;
			do
			{
				ids[i] = cursor.getInt(0);
				i++;
			} while (cursor.moveToNext());
			cursor.close();
		}

		return ids;
	}

	/**
	 * Uses the same newest-first order as findAllIds. With an empty table it returns a one-element
	 * array holding the demo entry while demoMode is set, and null otherwise.
	 */
	public DiaryEntry[] findAll()
	{
		DiaryEntry entries[] = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select UniqueId,xType,xTitle,xDay,xDate,xFormatTime,xWeekday,xWeather,xMood,xPaperId,xTextColor,xTextSize,xTextMargin,xText from XDiaryData order by xDay desc,xFormatTime desc", null);
		cursor.moveToFirst();
		if (cursor.getCount() <= 0)
		{
			if (demoMode)
				entries = (new DiaryEntry[]{createDemoEntry()});
			cursor.close();
		}
		
		else
		{
			entries = new DiaryEntry[cursor.getCount()];
			int i = 0;
			do
			{
				entries[i] = new DiaryEntry();
				entries[i].uniqueId = cursor.getInt(0);
				entries[i].type = cursor.getInt(1);
				entries[i].title = cursor.getString(2);
				entries[i].day = cursor.getString(3);
				entries[i].date = cursor.getString(4);
				entries[i].formatTime = cursor.getString(5);
				entries[i].weekday = cursor.getString(6);
				entries[i].weather = cursor.getString(7);
				entries[i].mood = cursor.getString(8);
				entries[i].paperId = cursor.getInt(9);
				entries[i].textColor = cursor.getInt(10);
				entries[i].textSize = cursor.getInt(11);
				entries[i].textMargin = cursor.getInt(12);
				entries[i].text = cursor.getString(13);
				i++;
			} while (cursor.moveToNext());
			cursor.close();
		}
		return entries;
	}

	/**
	 * Returns true when at least one row has exactly this xFormatTime value.
	 */
	public boolean hasFormatTime(String formatTime)
	{
		boolean flag = false;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from XDiaryData where xFormatTime=?", new String[]{formatTime});
		cursor.moveToFirst();
		if (cursor.getCount() <= 0)
			cursor.close();
		else
		{
			flag = true;
			cursor.close();
		}
		return flag;
	}

	/**
	 * Builds a fresh entry from fixed values and localized strings. type and mood are not set
	 * here.
	 */
	private DiaryEntry createDemoEntry()
	{
		DiaryEntry entry = new DiaryEntry();
		entry.text = context.getResources().getString(R.string.fake_diary_text_str);
		entry.title = context.getResources().getString(R.string.fake_diary_title_str);
		entry.uniqueId = demoId;
		entry.weather = context.getResources().getString(R.string.weather_sunny_str);
		// formatTime holds the same moment as date in digits only. day keeps the first six of
		// those digits, the year and the month.
		entry.date = "2014-07-01 12:00";
		entry.formatTime = "20140701120000";
		entry.day = "201407";
		entry.weekday = context.getResources().getString(R.string.fake_week_monday_str);
		entry.textSize = 18;
		entry.textColor = 0xFF1A1A1A;
		entry.textMargin = 5;
		entry.paperId = 0;
		return entry;
	}
}
