/*
 * Opens the diary database with the name and version from DiaryConstants, and creates the diary
 * table the first time the database is created. onUpgrade is empty, so raising dbVersion leaves
 * the existing table and its rows as they are.
 */
package com.zenvetra.xdiary.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DiaryDatabaseHelper extends SQLiteOpenHelper
{

	public DiaryDatabaseHelper(Context context)
	{
		super(context, DiaryConstants.databaseName, null, DiaryConstants.dbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	/**
	 * IF NOT EXISTS makes a repeat call harmless. DiaryDao's raw SQL uses literal table and column
	 * names, so these constants and those literals have to name the same columns.
	 */
	private void createTable(SQLiteDatabase db)
	{
		String str = "CREATE TABLE IF NOT EXISTS " + DiaryConstants.tableName + " (" + DiaryConstants.uniqueIdKey + " " + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL COLLATE RTRIM ," + DiaryConstants.typeKey + " " + " INTEGER," + DiaryConstants.titleKey + " " + " TEXT," + DiaryConstants.dayKey + " " + " TEXT," + DiaryConstants.dateKey + " " + " TEXT," + DiaryConstants.formatTimeKey + " " + " TEXT," + DiaryConstants.weekdayKey + " " + " TEXT," + DiaryConstants.weatherKey + " " + " TEXT," + DiaryConstants.moodKey + " " + " TEXT," + DiaryConstants.paperIdKey + " " + " INTEGER," + DiaryConstants.textColorKey + " " + " INTEGER," + DiaryConstants.textSizeKey + " " + " INTEGER," + DiaryConstants.textMarginKey + " " + " INTEGER," + DiaryConstants.textKey + " " + " TEXT)";
		db.execSQL(str);
	}

}
