/*
 * Checks DiaryBackup's file format and result codes against DiaryDao under Robolectric. One test
 * exports two entries, empties the table, imports the file and compares every field, then imports
 * again to show nothing is added twice. The others feed import hand-made files and break export's
 * storage, asserting the code each case returns. Hand-made files go into the MangoDiary folder
 * through write, and each key/value line comes from line.
 */
package com.zenvetra.xdiary.view;

import android.content.Context;
import android.os.Environment;

import com.zenvetra.xdiary.data.DiaryBackup;
import com.zenvetra.xdiary.data.DiaryConstants;
import com.zenvetra.xdiary.data.DiaryDao;
import com.zenvetra.xdiary.data.DiaryEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.net.URLEncoder;
import java.nio.file.Paths;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BackupFormatTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private final DiaryDao dao = new DiaryDao(ctx);
	/**
	 * Same folder that export writes into; the round trip finds its file here by extension.
	 */
	private final File appDir = new File(Environment.getExternalStorageDirectory(), "MangoDiary");

	/**
	 * Deletes by id one at a time so the import that follows starts from an empty table and only
	 * restored rows are read back.
	 */
	private void clear() {
		for (int id : dao.findAllIds())
			dao.deleteById(id);
	}

	/**
	 * Makes the app folder first, because no export may have created it yet; the file is
	 * overwritten and returned so callers can pass its path.
	 */
	private File write(String name, String text) throws Exception {
		appDir.mkdirs();
		File f = new File(appDir, name);
		try (FileWriter w = new FileWriter(f)) {
			w.write(text);
		}
		return f;
	}

	/**
	 * Only the key and separator are URL-encoded; the value goes in as given, so a test can write
	 * a raw "x" or an empty value.
	 */
	private static String line(String key, String value) throws Exception {
		return URLEncoder.encode(key, "UTF-8") + URLEncoder.encode(DiaryConstants.fieldSeparator, "UTF-8")
				+ value + "\n";
	}

	@Test
	public void exportThenImportRestoresSameEntries() throws Exception {
		// Non-ASCII letters, percent, ampersand, newline, colon and plus signs all have to survive
		// the encode and decode through the file.
		DiaryEntry a = DataSafeTest.entry("Tagebuch über 100% & mehr", "20140701120000",
				"Line one\nLine two: a+b=c :x:o: [:x:]");
		a.textColor = 0xFF336699;
		DiaryEntry b = DataSafeTest.entry("Beta", "20150203040506", "plain");
		b.type = 1;
		dao.insert(a);
		dao.insert(b);
		assertEquals(DiaryConstants.resultSuccess, new DiaryBackup(ctx).exportBackup());
		// The folder holds only this export here, so the first match is the file just written.
		File file = appDir.listFiles((d, n) -> n.endsWith(DiaryConstants.fileExtension))[0];
		clear();

		assertEquals(DiaryConstants.resultSuccess, new DiaryBackup(ctx).importBackup(file.getPath()));
		DiaryEntry[] all = dao.findAll();
		assertEquals(2, all.length);
		// findAll lists the newer entry first, so b (2015) is expected before a (2014), the
		// reverse of insertion.
		DiaryEntry[] want = {b, a};
		for (int i = 0; i < 2; i++) {
			assertEquals(want[i].title, all[i].title);
			assertEquals(want[i].text, all[i].text);
			assertEquals(want[i].date, all[i].date);
			assertEquals(want[i].day, all[i].day);
			assertEquals(want[i].formatTime, all[i].formatTime);
			// The three fields are compared as one joined string.
			assertEquals(want[i].weekday + want[i].weather + want[i].mood,
					all[i].weekday + all[i].weather + all[i].mood);
			assertEquals(want[i].type, all[i].type);
			assertEquals(want[i].paperId, all[i].paperId);
			assertEquals(want[i].textColor, all[i].textColor);
			assertEquals(want[i].textSize, all[i].textSize);
			assertEquals(want[i].textMargin, all[i].textMargin);
		}
		// a second import adds no duplicates
		assertEquals(DiaryConstants.resultSuccess, new DiaryBackup(ctx).importBackup(file.getPath()));
		assertEquals(2, dao.findAllIds().length);
	}

	@Test
	public void importReportsItsErrorCodes() throws Exception {
		DiaryBackup backup = new DiaryBackup(ctx);
		assertEquals(DiaryConstants.resultFailure, backup.importBackup(null));
		assertEquals(DiaryConstants.resultFailure, backup.importBackup(new File(appDir, "none.nix").getPath()));
		// A first line of "0002" gives resultInvalidFormat, while "0001" gets past the header
		// check (see c.nix).
		assertEquals(DiaryConstants.resultInvalidFormat, backup.importBackup(write("a.nix", "0002\n").getPath()));
		// empty file, and a file cut off before the end marker
		assertEquals(DiaryConstants.resultIoError, backup.importBackup(write("b.nix", "").getPath()));
		assertEquals(DiaryConstants.resultIoError, backup.importBackup(write("c.nix", "0001\n").getPath()));

		// a line without a value stops the import; the entry before it stays
		String section = URLEncoder.encode(DiaryConstants.sectionMarker, "UTF-8") + "\n";
		String text = "0001\n" + section + line(DiaryConstants.titleKey, "First")
				+ line(DiaryConstants.formatTimeKey, "20140701120000") + section
				+ line(DiaryConstants.titleKey, "");
		assertEquals(DiaryConstants.resultIoError, backup.importBackup(write("d.nix", text).getPath()));
		assertEquals(1, dao.findAllIds().length);
		assertEquals("First", dao.findAll()[0].title);
		// a number that does not parse
		String bad = "0001\n" + section + line(DiaryConstants.paperIdKey, "x") + URLEncoder.encode(DiaryConstants.endMarker, "UTF-8");
		assertEquals(DiaryConstants.resultIoError, backup.importBackup(write("e.nix", bad).getPath()));
	}

	@Test
	public void exportReportsItsErrorCodes() throws Exception {
		// the app folder blocked by a plain file
		assertTrue(appDir.createNewFile());
		// The plain file stops export from making its folder, giving resultFailure.
		assertEquals(DiaryConstants.resultFailure, new DiaryBackup(ctx).exportBackup());
		// no storage
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(""));
		assertEquals(DiaryConstants.resultNoStorage, new DiaryBackup(ctx).exportBackup());
	}
}
