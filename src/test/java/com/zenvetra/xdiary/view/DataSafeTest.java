/*
 * Tests the data-safety screens end to end under Robolectric: DiarySafeActivity's backup and PDF
 * buttons and RestoreDataActivity's file browser and restore. Each test seeds entries through
 * DiaryDao, builds the activity and clicks, then calls finishWorkers to wait for the BackupThread,
 * RestoreThread or PdfExportThread and run what they posted. Results are read from files in the
 * MangoDiary folder, toasts, Crouton notices in the window and the activity's progressDialog
 * field. entry, finishWorkers, shows and pageText are package-visible so other tests can use them.
 */
package com.zenvetra.xdiary.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PRTokeniser;
import com.zenvetra.xdiary.data.DiaryBackup;
import com.zenvetra.xdiary.data.DiaryDao;
import com.zenvetra.xdiary.data.DiaryEntry;
import com.zenvetra.xdiary.util.DiarySettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataSafeTest {

	private DiaryDao dao;
	private File appDir;

	@Before
	public void setUp() {
		// Crouton keeps a static queue; a notice left from another test would hold back ours
		Crouton.cancelAllCroutons();
		dao = new DiaryDao(org.robolectric.RuntimeEnvironment.getApplication());
		appDir = new File(Environment.getExternalStorageDirectory(), "MangoDiary");
	}

	/**
	 * Fills every field that backup and PDF export write; date is built as "yyyy-MM-dd 12:00",
	 * e.g. "20140701120000" gives day "201407" and date "2014-07-01 12:00".
	 */
	static DiaryEntry entry(String title, String formatTime, String text) {
		DiaryEntry e = new DiaryEntry();
		e.title = title;
		e.formatTime = formatTime;
		e.day = formatTime.substring(0, 6);
		e.date = formatTime.substring(0, 4) + "-" + formatTime.substring(4, 6) + "-"
				+ formatTime.substring(6, 8) + " 12:00";
		e.weekday = "Monday";
		e.weather = "Rain";
		e.mood = "calm";
		e.text = text;
		e.textColor = 0xFF1A1A1A;
		e.textSize = 18;
		e.textMargin = 5;
		e.paperId = 2;
		return e;
	}

	private void insertTwo() {
		// Alpha is the older entry; findAll lists Beta first.
		dao.insert(entry("Alpha", "20140701120000", "First day text"));
		dao.insert(entry("Beta", "20140802120000", "Second day text"));
	}

	private List<String> titles() {
		List<String> list = new ArrayList<>();
		DiaryEntry[] all = dao.findAll();
		for (DiaryEntry e : all)
			list.add(e.title);
		return list;
	}

	/** Lets the background workers end, then runs what they posted to the main looper. */
	static void finishWorkers() throws InterruptedException {
		// Finds the workers among all live threads by type and waits up to 30 s for each; a thread
		// that has already ended is no longer in the map.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof BackupThread || t instanceof RestoreThread || t instanceof PdfExportThread)
				t.join(30000);
		// Runs what the workers posted, such as toasts, notices and clearing progressDialog,
		// before the test reads them.
		ShadowLooper.idleMainLooper();
	}

	/** True when the activity's window shows the text (Crouton adds its view there). */
	static boolean shows(Activity activity, int resId) {
		// Resolves the string and searches the window for that text.
		return ProfileLockTest.shows(activity, activity.getString(resId));
	}

	private File[] backups() {
		return appDir.listFiles((d, n) -> n.endsWith(".nix"));
	}

	@Test
	public void exportButtonWritesBackupFile() throws Exception {
		insertTwo();
		DiarySafeActivity activity = Robolectric.buildActivity(DiarySafeActivity.class).setup().get();
		activity.findViewById(R.id.dsafe_export_data_btn_id).performClick();
		finishWorkers();

		File[] files = backups();
		assertEquals(1, files.length);
		// The export is named MangoDiary_ and begins with the "0001" header; values are
		// URL-encoded, so spaces come out as '+'.
		assertTrue(files[0].getName().startsWith("MangoDiary_"));
		String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
		assertTrue(text.startsWith("0001"));
		assertTrue(text.contains("Alpha") && text.contains("Second+day+text"));
		assertTrue(shows(activity, R.string.toast_backup_success_str));
		// The field is cleared once the worker has reported back.
		assertNull(activity.progressDialog);
	}

	@Test
	public void exportWithoutStorageShowsNoCard() throws Exception {
		// An empty path as storage counts as no card: both buttons show the no-card notice and
		// start no worker, so progressDialog stays null.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(""));
		DiarySafeActivity activity = Robolectric.buildActivity(DiarySafeActivity.class).setup().get();
		activity.findViewById(R.id.dsafe_export_data_btn_id).performClick();
		activity.findViewById(R.id.dsafe_export_pdf_btn_id).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(shows(activity, R.string.toast_backup_nocard_str));
		// nothing was started in the background
		assertNull(activity.progressDialog);
	}

	private static List<String> rows(RestoreDataActivity activity) {
		ListView list = activity.findViewById(R.id.backup_restore_sdfile_files);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add((String) ((Map<?, ?>) list.getAdapter().getItem(i)).get("filename"));
		return names;
	}

	private static void tap(RestoreDataActivity activity, String name) {
		ListView list = activity.findViewById(R.id.backup_restore_sdfile_files);
		// Clicks the row by the name's index in rows.
		shadowOf(list).performItemClick(rows(activity).indexOf(name));
	}

	private static void menu(RestoreDataActivity activity, int id) {
		// Opens the overflow item, then calls the popup's listener directly with the item chosen
		// by id.
		shadowOf(activity).clickMenuItem(R.id.view_opm_more_id);
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
	}

	@Test
	public void restoreBrowsesAndImportsBackup() throws Exception {
		insertTwo();
		// Exports on the test thread, then empties the table; findAllIds gives null once no rows
		// are left.
		new DiaryBackup(org.robolectric.RuntimeEnvironment.getApplication()).exportBackup();
		for (int id : dao.findAllIds())
			dao.deleteById(id);
		assertNull(dao.findAllIds());
		File old = new File(appDir, "old");
		old.mkdir();
		new File(old, "note.txt").createNewFile();
		String backup = backups()[0].getName();

		RestoreDataActivity activity = Robolectric.buildActivity(RestoreDataActivity.class).setup().get();
		assertTrue(rows(activity).contains(backup) && rows(activity).contains("old"));
		// into the folder and up again
		tap(activity, "old");
		// Tapping a folder moves currentDirectory into it and lists only its contents.
		assertEquals(old, activity.currentDirectory);
		assertEquals(List.of("note.txt"), rows(activity));
		menu(activity, R.id.view_opm_updir_id);
		assertEquals(appDir, activity.currentDirectory);
		assertTrue(rows(activity).contains(backup));

		tap(activity, backup);
		finishWorkers();
		assertEquals(activity.getString(R.string.toast_backup_Restore_success_str), ShadowToast.getTextOfLatestToast());
		// The restored entries come back, newest first.
		assertEquals(List.of("Beta", "Alpha"), titles());
		// The first broadcast sent by the restore is the list refresh.
		assertEquals(com.zenvetra.xdiary.util.DiaryConstants.actionRefreshDiaryList,
				shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getAction());
		assertNull(activity.progressDialog);
		menu(activity, R.id.view_opm_back_id);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void restoreBrowserStopsAtRootAndRejectsWrongFiles() throws Exception {
		File empty = new File(appDir, "empty");
		empty.mkdirs();
		try (FileWriter w = new FileWriter(new File(appDir, "bad.nix"))) {
			w.write("not a backup\n");
		}
		new File(appDir, "notes.txt").createNewFile();
		RestoreDataActivity activity = Robolectric.buildActivity(RestoreDataActivity.class).setup().get();

		// an empty folder keeps the listing
		tap(activity, "empty");
		// The lowest-folder toast shows and currentDirectory stays at appDir.
		assertEquals(activity.getString(R.string.toast_backup_lowest_folder_str), ShadowToast.getTextOfLatestToast());
		assertEquals(appDir, activity.currentDirectory);
		// other files are refused by extension
		tap(activity, "notes.txt");
		// Any other extension is refused with a toast naming ".nix".
		assertEquals("Only these files can be restored: .nix", ShadowToast.getTextOfLatestToast());
		// a .nix file without the header
		tap(activity, "bad.nix");
		finishWorkers();
		// The header check runs on the worker, so the format error toast only appears after
		// finishWorkers.
		assertEquals(activity.getString(R.string.toast_backup_err_format_str), ShadowToast.getTextOfLatestToast());

		// up to the storage root, and no further
		File root = Environment.getExternalStorageDirectory();
		// One step up from appDir reaches the storage root, which lists MangoDiary; a second step
		// leaves currentDirectory at the root.
		menu(activity, R.id.view_opm_updir_id);
		assertEquals(root.getAbsolutePath(), activity.currentDirectory.getAbsolutePath());
		assertTrue(rows(activity).contains("MangoDiary"));
		menu(activity, R.id.view_opm_updir_id);
		assertEquals(root.getAbsolutePath(), activity.currentDirectory.getAbsolutePath());
	}

	/** The text strings of a page; the diary font writes them as UCS-2 (UniGB-UCS2-H). */
	static String pageText(PdfReader reader, int page) throws java.io.IOException {
		// Tokenises the page's content stream; each string token's chars are turned back into
		// bytes one to one by ISO-8859-1, then read two bytes per char as UTF-16BE.
		PRTokeniser tok = new PRTokeniser(reader.getPageContent(page));
		StringBuilder out = new StringBuilder();
		while (tok.nextToken())
			if (tok.getTokenType() == PRTokeniser.TK_STRING)
				out.append(new String(tok.getStringValue().getBytes(StandardCharsets.ISO_8859_1),
						StandardCharsets.UTF_16BE));
		return out.toString();
	}

	@Test
	public void pdfExportWritesEntriesAndOpensViewer() throws Exception {
		insertTwo();
		DiarySafeActivity activity = Robolectric.buildActivity(DiarySafeActivity.class).setup().get();
		View viewBtn = activity.findViewById(R.id.dsafe_view_pdf_btn_id);
		// the exporter makes only the last folder level: without the app folder the file can't be opened
		activity.findViewById(R.id.dsafe_export_pdf_btn_id).performClick();
		finishWorkers();
		// The export reports failure and the view-PDF button stays hidden.
		assertTrue(shows(activity, R.string.toast_pdf_export_fail_str));
		assertNull(activity.progressDialog);
		assertEquals(View.GONE, viewBtn.getVisibility());

		// the app folder comes from an earlier backup
		Crouton.cancelAllCroutons();
		appDir.mkdirs();
		activity.findViewById(R.id.dsafe_export_pdf_btn_id).performClick();
		finishWorkers();

		assertTrue(shows(activity, R.string.toast_pdf_export_ok_str));
		String path = DiarySettings.getPdfFilePath(activity);
		// The stored path points at pdf/MangoDiary.pdf inside the app folder.
		assertEquals(new File(appDir, "pdf/MangoDiary.pdf").getPath(), new File(path).getPath());
		PdfReader reader = new PdfReader(path);
		// title page, then one page per entry, oldest first
		assertEquals(3, reader.getNumberOfPages());
		// Pages 2 and 3 hold the two entries, weather included.
		String page2 = pageText(reader, 2), page3 = pageText(reader, 3);
		assertTrue(page2.contains("Alpha") && page2.contains("First day text") && page2.contains("Rain"));
		assertTrue(page3.contains("Beta") && page3.contains("Second day text"));
		reader.close();

		// The view button appears only after a successful export; its intent opens the stored path
		// as application/pdf.
		assertEquals(View.VISIBLE, viewBtn.getVisibility());
		viewBtn.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/pdf", intent.getType());
		assertEquals(path, intent.getData().getPath());
	}
}
