/*
 * Shared static values: the database name, version and table, the column keys that also label each
 * field line of a backup file, that file's markers and separator, the result codes of backup and
 * restore, and directory paths appended to storage roots. The fields are public and not final, so
 * any code can reassign them.
 */
package com.zenvetra.xdiary.data;

public class DiaryConstants {

	public static int dbVersion = 1;
	public static String databaseName = "Xdiary.db";
	public static String tableName = "XDiaryData";
	
	/** 
	 * Database column keys.
	 * 
	 * uniqueIdKey is the unique identifier of a diary entry
	 * typeKey represents the type of a diary entry.
	 * */
	public static String uniqueIdKey = "UniqueId";
	public static String typeKey = "xType";
	public static String titleKey = "xTitle";
	public static String dayKey = "xDay";
	public static String dateKey = "xDate";
	public static String formatTimeKey = "xFormatTime";
	public static String weekdayKey = "xWeekday";
	public static String weatherKey = "xWeather";
	public static String moodKey = "xMood";
	public static String paperIdKey = "xPaperId";
	public static String textColorKey = "xTextColor";
	public static String textSizeKey = "xTextSize";
	public static String textMarginKey = "xTextMargin";
	public static String textKey = "xText";
	
	/**
	 * Marker strings of a backup file.
	 * */
	public static String headerMarker = "0001";
	/**
	 * Copies headerMarker once at class load. Export writes fileHeader and import compares with
	 * headerMarker, so reassigning only one of them breaks the match.
	 */
	public static String fileHeader = headerMarker;
	public static String fileNamePrefix = "MangoDiary_";
	public static String fileExtension = ".nix";
	public static String sectionMarker = "[:section01:]";
	public static String fieldSeparator = ":x:o:x:o:x:";
	public static String endMarker = ":[-:end:-]:";
	
	/**
	 * Result code when doing backup/restore
	 * */
	public static int resultSuccess = 0;
	public static int resultFailure = 1;
	public static int resultNoStorage = 2;
	public static int resultUnknown = 3;
	public static int resultInvalidFormat = 4;
	public static int resultIoError = 5;

	/**
	 * Directories of the application
	 * */
	public static String appDirectory = "/MangoDiary/";
	/**
	 * Built from appDirectory at class load; it ends with a slash so file names append directly.
	 */
	public static String imageDirectory = appDirectory + "image/";
	public static String pdfDirectory = appDirectory + "pdf/";
	public static String coverDirectory = "/cover/";
	public static String internalImageDirectory = "/image/";
	public static String internalPdfDirectory = "/pdf/";
}
