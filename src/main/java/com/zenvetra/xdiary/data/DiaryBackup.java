/*
 * Saves every diary entry from DiaryDao to a line-based text file on external storage and restores
 * such files. exportBackup writes a header line, then for each entry a section marker and one
 * key-separator-value line per field, URL-encoding the keys, the separator and the string values,
 * then an end marker, and then copies the private images outward. importBackup checks the header,
 * rebuilds entries section by section, inserts new ones and copies the images back. Both close the
 * DAO only when they succeed.
 */
package com.zenvetra.xdiary.data;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.zenvetra.xdiary.view.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

public class DiaryBackup {

	/**
	 * Closed at the end of a successful exportBackup or importBackup.
	 */
	private DiaryDao database;
	private Context context;
	/**
	 * Export and import must share this charset so that encoded text decodes back unchanged.
	 */
	private static String charset = "UTF-8";
	
	public DiaryBackup(Context context) {
		database = new DiaryDao(context);
		this.context = context;
	}
	
	/**
	 * DecimalFormat pads without cutting: month 7 becomes "07", so any year up to 9999 gives 14
	 * digits in all.
	 */
	private String formatTimestamp(int yr, int mon, int day,
			int hr, int min) {
		/**
		 * Format the given parameters into a fix-length string. E.g., "20140615214423".
		 * If necessary, prefix 0 to match the fixed-length.
		 * The seconds are random.
		 * */
		String str = "";
		DecimalFormat fmt;
		Random rand = new Random();
		// nextInt(60) yields 0 to 59, so the seconds are a valid but random value, not the real
		// second.
		int sec = rand.nextInt(60);
		
		fmt = new DecimalFormat("0000");
		str += fmt.format(yr);
		
		fmt = new DecimalFormat("00");
		str += fmt.format(mon);
		str += fmt.format(day);
		str += fmt.format(hr);
		str += fmt.format(min);
		str += fmt.format(sec);
		
		return str;
	}
	
	/**
	 * Changes only the in-memory entry; nothing is written back here. Each value must be
	 * non-empty, because an empty one would leave a line ending at the separator, which import's
	 * split cuts to one part and rejects with resultIoError.
	 */
	private void fillDefaults(DiaryEntry entry) {
		if (entry.date == null || entry.date.isEmpty()) {
			entry.date = "2014-07-01 12:00";
		}
		if (entry.formatTime == null || entry.formatTime.isEmpty()) {
			entry.formatTime = "20140701120000";
		}
		if (entry.day == null || entry.day.isEmpty()) {
			entry.day = "201401";
		}
		if (entry.mood == null || entry.mood.isEmpty()) {
			// A single space survives the round trip: it encodes to "+" and decodes back to a
			// space.
			entry.mood = " ";
		}
		if (entry.text == null || entry.text.isEmpty()) {
			entry.text = " ";
		}
		if (entry.title == null || entry.title.isEmpty()) {
			entry.title = context.getResources().getString(R.string.hint_diary_default_title_str);
		}
		if (entry.weather == null || entry.weather.isEmpty()) {
			entry.weather = context.getResources().getString(R.string.weather_sunny_str);
		}
		if (entry.weekday == null || entry.weekday.isEmpty()) {
			entry.weekday = context.getResources().getString(R.string.week_tuesday_str);
		}
	}
	
	/**
	 * The name is fileNamePrefix, the 14-digit time and fileExtension, taken in a fixed GMT+8 zone
	 * rather than the device's.
	 */
	private String buildFileName() {
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		cal.setTimeInMillis(System.currentTimeMillis());
		// Calendar.MONTH is zero-based, so June is 5 and is written as "06".
		String time = formatTimestamp(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, 
				cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
		return DiaryConstants.fileNamePrefix + time + DiaryConstants.fileExtension;
	}
	
	/**
	 * Copies each regular file from the private image directory to the external one through a 5 KB
	 * buffer. Subdirectories are skipped, and an IOException skips only that one file.
	 */
	private void exportImages() {
		String path = context.getFilesDir().toString() + DiaryConstants.internalImageDirectory;
		String extPath = Environment.getExternalStorageDirectory().toString() + DiaryConstants.imageDirectory;
		File file = new File(extPath);
		if (!file.exists()) {
			// mkdir creates one level only, so exportBackup must create the app directory before
			// calling this.
			file.mkdir();
		} else {
			file.delete();
			file.mkdir();
		}
		file = new File(path);
		int bufferSize = 5 * 1024;
		byte[] buffer = new byte[bufferSize];
		if (!file.exists()) {
			return;
		} else {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				File imgFile = files[i];
				if (imgFile.isFile()) {
					InputStream is = null;
					OutputStream os = null;
					try {
						is = new FileInputStream(imgFile);
						// extPath ends with a slash, so the name appends directly, and an existing
						// file of that name is overwritten.
						os = new FileOutputStream(extPath + imgFile.getName());
						int readCount = 0;
						while(true) {
							readCount = is.read(buffer);
							// The last read usually fills only part of the buffer, so only
							// readCount bytes are written.
							if(readCount != -1) {
								os.write(buffer,0,readCount);
							} else {
								break;
							}
						}
						os.flush();
						os.close();
						is.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}
	
	/**
	 * Reverse of exportImages: copies nothing if the external image directory is absent, and
	 * overwrites private files that have the same name.
	 */
	private void importImages() {
		String path = context.getFilesDir().toString() + DiaryConstants.internalImageDirectory;
		String extPath = Environment.getExternalStorageDirectory().toString() + DiaryConstants.imageDirectory;
		File file = new File(path);
		if (!file.exists()) {
			file.mkdir();
		}
		file = new File(extPath);
		int bufferSize = 5 * 1024;
		byte[] buffer = new byte[bufferSize];
		if (!file.exists()) {
			return;
		} else {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				File imgFile = files[i];
				if (imgFile.isFile()) {
					InputStream is = null;
					OutputStream os = null;
					try {
						is = new FileInputStream(imgFile);
						os = new FileOutputStream(path + imgFile.getName());
						int readCount = 0;
						while(true) {
							readCount = is.read(buffer);
							if(readCount != -1) {
								os.write(buffer,0,readCount);
							} else {
								break;
							}
						}
						os.flush();
						os.close();
						is.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}
	
	/**
	 * Returns resultNoStorage without a storage path, resultFailure if the file cannot be opened,
	 * resultIoError on a write error, and otherwise resultSuccess.
	 */
	public int exportBackup() {
		String fileName = buildFileName();

		DiaryEntry[] entries = database.findAll();

		File path = Environment.getExternalStorageDirectory();
		// A null or empty storage root stops the export before any file or directory is created.
		if (path == null || path.toString().isEmpty()) {
			return DiaryConstants.resultNoStorage;
		}
		File dir = new File(path.toString() + DiaryConstants.appDirectory);
		if (!dir.exists()) {
			dir.mkdir();
		}
		BufferedWriter bw = null;
		try {
			File file = new File(dir.toString(), fileName);
			FileWriter fw = new FileWriter(file);
			bw = new BufferedWriter(fw);
			Log.e("Diary", "File path:" + file.getAbsolutePath());
		} catch (Exception e1) {
			return DiaryConstants.resultFailure;
		}
		try {
			// Written without URL encoding; its digits are unchanged by URL decoding, so import's
			// decoded first line equals headerMarker.
			bw.write(new String(DiaryConstants.fileHeader.getBytes(charset)));
			bw.newLine();
			
			if (entries != null) {
				// Each entry becomes 15 lines, the marker plus 14 fields. Import matches fields by
				// key, so it does not rely on this order.
				for (int i = 0, j = entries.length; i < j; i++) {
					fillDefaults(entries[i]);
					bw.write(URLEncoder.encode(new String(DiaryConstants.sectionMarker), charset));
					bw.newLine();
					// Integers are written as plain decimal; digits and a minus sign survive URL
					// decoding, so parseInt can read them back.
					bw.write(URLEncoder.encode(new String(DiaryConstants.uniqueIdKey), charset)
							 + URLEncoder.encode(new String(DiaryConstants.fieldSeparator), charset)
							 + entries[i].uniqueId);
					bw.newLine();
					bw.write(URLEncoder.encode(new String(DiaryConstants.typeKey), charset)
							 + URLEncoder.encode(new String(DiaryConstants.fieldSeparator), charset)
							 + entries[i].type);
					bw.newLine();
					bw.write(URLEncoder.encode(new String(DiaryConstants.titleKey), charset)
							 + URLEncoder.encode(new String(DiaryConstants.fieldSeparator), charset)
							 + URLEncoder.encode(new String(entries[i].title), charset));
					bw.newLine();
					bw.write(URLEncoder.encode(new String(DiaryConstants.dayKey), charset)
							 + URLEncoder.encode(new String(DiaryConstants.fieldSeparator), charset)
							 + URLEncoder.encode(new String(entries[i].day), charset));
					bw.newLine();					
					bw.write(URLEncoder.encode(new String(DiaryConstants.dateKey), charset)
							 + URLEncoder.encode(new String(DiaryConstants.fieldSeparator), charset)
							 + URLEncoder.encode(new String(entries[i].date), charset));
					bw.newLine();
					bw.write(URLEncoder.encode(new String(DiaryConstants.formatTimeKey), charset)
							 + URLEncoder.encode(new String(DiaryConstants.fieldSeparator), charset)
							 + URLEncoder.encode(new String(entries[i].formatTime), charset));
					bw.newLine();
					bw.write(URLEncoder.encode(new String(DiaryConstants.weekdayKey), charset)
							 + URLEncoder.encode(new String(DiaryConstants.fieldSeparator), charset)
							 + URLEncoder.encode(new String(entries[i].weekday), charset));
					bw.newLine();
					bw.write(URLEncoder.encode(new String(DiaryConstants.weatherKey), charset)
							 + URLEncoder.encode(new String(DiaryConstants.fieldSeparator), charset)
							 + URLEncoder.encode(new String(entries[i].weather), charset));
					bw.newLine();
					bw.write(URLEncoder.encode(new String(DiaryConstants.moodKey), charset)
							 + URLEncoder.encode(new String(DiaryConstants.fieldSeparator), charset)
							 + URLEncoder.encode(new String(entries[i].mood), charset));
					bw.newLine();
					bw.write(URLEncoder.encode(new String(DiaryConstants.paperIdKey), charset)
							 + URLEncoder.encode(new String(DiaryConstants.fieldSeparator), charset)
							 + entries[i].paperId);
					bw.newLine();
					bw.write(URLEncoder.encode(new String(DiaryConstants.textColorKey), charset)
							 + URLEncoder.encode(new String(DiaryConstants.fieldSeparator), charset)
							 + entries[i].textColor);
					bw.newLine();
					bw.write(URLEncoder.encode(new String(DiaryConstants.textSizeKey), charset)
							 + URLEncoder.encode(new String(DiaryConstants.fieldSeparator), charset)
							 + entries[i].textSize);
					bw.newLine();
					bw.write(URLEncoder.encode(new String(DiaryConstants.textMarginKey), charset)
							 + URLEncoder.encode(new String(DiaryConstants.fieldSeparator), charset)
							 + entries[i].textMargin);
					bw.newLine();
					// Encoding escapes any line breaks in the text, so the whole body stays on one
					// line for readLine.
					bw.write(URLEncoder.encode(new String(DiaryConstants.textKey), charset)
							 + URLEncoder.encode(new String(DiaryConstants.fieldSeparator), charset)
							 + URLEncoder.encode(new String(entries[i].text), charset));
					bw.newLine();
				}
			}
			bw.write(URLEncoder.encode(new String(DiaryConstants.endMarker), charset));
			bw.newLine();
			bw.flush();
			bw.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return DiaryConstants.resultIoError;
		} catch (IOException e) {
			e.printStackTrace();
			return DiaryConstants.resultIoError;
		}
		// A write error returns above, so images are copied only after the text file is complete.
		exportImages();
		if (database != null) {
			database.close();
		}
		return DiaryConstants.resultSuccess;
	}
	
	/**
	 * Returns resultFailure for an empty or missing path, resultInvalidFormat for a wrong first
	 * line, resultIoError for a malformed line or any exception, and otherwise resultSuccess.
	 * Entries inserted before an error stay stored.
	 */
	public int importBackup(String path) {
		File file;
		FileReader fr;
		BufferedReader br;
		
		if (path == null || path.isEmpty()) {
			return DiaryConstants.resultFailure;
		}
		
		try {
			file = new File(path);
			if (!file.exists()) {
				return DiaryConstants.resultFailure;
			}
		} catch (Exception e) {
			return DiaryConstants.resultFailure;
		}
		
		try {
			DiaryEntry entry = null;
			fr = new FileReader(file);
			br = new BufferedReader(fr);
			String temp = URLDecoder.decode(br.readLine(), charset);
			if (temp.compareTo(DiaryConstants.headerMarker) != 0) {
				br.close();
				return DiaryConstants.resultInvalidFormat;
			}
			// The loop ends only at the end marker, at a malformed line or through an exception.
			while (true) {
				temp = URLDecoder.decode(br.readLine(), charset);
				// A section marker stores the entry built so far, if any, and then starts a fresh
				// one.
				if (temp.startsWith(DiaryConstants.sectionMarker)) {
					if (entry != null) {
						// An entry whose formatTime the database already has is skipped rather
						// than inserted.
						if (!database.hasFormatTime(entry.formatTime)) {
							database.insert(entry);
						}
					}
					entry = new DiaryEntry();
					continue;
				} else if (temp.startsWith(DiaryConstants.endMarker)) {
					if (entry != null) {
						if (!database.hasFormatTime(entry.formatTime)) {
							database.insert(entry);
						}
					}
					br.close();
					break;
				}
				
				// The line was decoded first, so the separator is in plain form. It has no regex
				// metacharacters, so split matches it literally.
				String[] values = temp.split(DiaryConstants.fieldSeparator);
				// split drops trailing empty strings, so an empty value also lands here.
				if (values.length < 2) {
					br.close();
					return DiaryConstants.resultIoError;
				}
				// Unknown keys match no branch and are ignored.
				if (values[0].compareTo(DiaryConstants.dateKey) == 0) {
					entry.date = values[1];
				} else if (values[0].compareTo(DiaryConstants.dayKey) == 0) {
					entry.day = values[1];
				} else if (values[0].compareTo(DiaryConstants.moodKey) == 0) {
					entry.mood = values[1];
				} else if (values[0].compareTo(DiaryConstants.paperIdKey) == 0) {
					// A non-numeric value throws NumberFormatException, which the catch below
					// turns into resultIoError.
					entry.paperId = Integer.parseInt(values[1]);
				} else if (values[0].compareTo(DiaryConstants.textColorKey) == 0) {
					entry.textColor = Integer.parseInt(values[1]);
				} else if (values[0].compareTo(DiaryConstants.textKey) == 0) {
					entry.text = values[1];
				} else if (values[0].compareTo(DiaryConstants.formatTimeKey) == 0) {
					entry.formatTime = values[1];
				} else if (values[0].compareTo(DiaryConstants.titleKey) == 0) {
					entry.title = values[1];
				} else if (values[0].compareTo(DiaryConstants.textMarginKey) == 0) {
					entry.textMargin = Integer.parseInt(values[1]);
				} else if (values[0].compareTo(DiaryConstants.textSizeKey) == 0) {
					entry.textSize = Integer.parseInt(values[1]);
				} else if (values[0].compareTo(DiaryConstants.typeKey) == 0) {
					entry.type = Integer.parseInt(values[1]);
				} else if (values[0].compareTo(DiaryConstants.uniqueIdKey) == 0) {
					entry.uniqueId = Integer.parseInt(values[1]);
				} else if (values[0].compareTo(DiaryConstants.weatherKey) == 0) {
					entry.weather = values[1];
				} else if (values[0].compareTo(DiaryConstants.weekdayKey) == 0) {
					entry.weekday = values[1];
				}
			}
		} catch (Exception e) {
			return DiaryConstants.resultIoError;
		}
		// Images are restored only after every line up to the end marker has been read.
		importImages();
		if (database != null) {
			database.close();
		}
		return DiaryConstants.resultSuccess;
	}
	
}
