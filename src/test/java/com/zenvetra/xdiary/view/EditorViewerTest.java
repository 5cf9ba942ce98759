/*
 * Runs the editor, viewer and main list screens under Robolectric by clicking their real views and
 * feeding back activity results. Each outcome is checked in the database through a DiaryDao built
 * on the same application. Screens receive the entry id in the START_EDIT_DIARY_ID extra made by
 * open, and -1 opens the editor on a new entry. entry seeds rows with fixed style values so the
 * screens can be compared against them. notice reads the shown Crouton text from the window's view
 * tree, and broadcasts lists the actions the application has sent, which shows which refresh
 * broadcast a save or delete triggered.
 */
package com.zenvetra.xdiary.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zenvetra.xdiary.data.DiaryDao;
import com.zenvetra.xdiary.data.DiaryEntry;
import com.zenvetra.xdiary.util.DiaryConstants;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Drives the editor and the viewer through their own views, checked against the real DiaryDao. */
@RunWith(RobolectricTestRunner.class)
// Native bitmaps, as the start uses: BitmapFactory.decodeFile needs java.io opened (pom's argLine).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorViewerTest {

	/**
	 * Created in setUp and closed in tearDown, so each test opens the database afresh.
	 */
	private DiaryDao dao;

	@Before
	public void setUp() {
		dao = new DiaryDao(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		// Crouton queues notices outside any one activity. Cancelling them stops a notice from one
		// test being found by notice in the next.
		Crouton.cancelAllCroutons();
		dao.close();
	}

	private static Intent open(Class<?> cls, int id) {
		return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("START_EDIT_DIARY_ID", id);
	}

	/**
	 * Every seeded row shares the same style: size 20, colour 0xFF0000FF, margin 6, paper 3,
	 * weather Fog and weekday Monday. Title and date are built from text, so "old" gives title
	 * "Told" and date "date old".
	 */
	private void entry(String day, String time, String text) {
		DiaryEntry e = new DiaryEntry();
		e.title = "T" + text;
		e.day = day;
		e.formatTime = time;
		e.date = "date " + text;
		e.weekday = "Monday";
		e.weather = "Fog";
		e.text = text;
		e.textSize = 20;
		e.textColor = 0xFF0000FF;
		e.textMargin = 6;
		e.paperId = 3;
		dao.insert(e);
	}

	private static void click(Activity a, int id) {
		// performClick returns true only when a click listener is attached, so this fails if a
		// view has no handler.
		assertTrue(a.findViewById(id).performClick());
	}

	/** Text of the Crouton notice the activity shows, or null. */
	private static String notice(Activity a) {
		// Crouton adds its view through posted messages, so the main looper is run first or the
		// view would not be in the tree yet.
		ShadowLooper.idleMainLooper();
		List<View> all = new ArrayList<>();
		all.add(a.getWindow().getDecorView());
		// Breadth-first walk over a list that grows while it is read. The index loop picks up
		// children appended by earlier steps.
		for (int i = 0; i < all.size(); i++) {
			View v = all.get(i);
			if (v instanceof ViewGroup)
				for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++)
					all.add(((ViewGroup) v).getChildAt(j));
			if (v.getId() == 257 /* Crouton's text view id */)
				return ((TextView) v).getText().toString();
		}
		return null;
	}

	/** Pixel width of the first picture span in the text. */
	private static int pictureWidth(CharSequence text) {
		// Takes the first span found, so the text must hold at least one picture or the [0] index
		// throws.
		ImageSpan span = ((android.text.Spanned) text).getSpans(0, text.length(), ImageSpan.class)[0];
		return ((BitmapDrawable) span.getDrawable()).getBitmap().getWidth();
	}

	private List<String> broadcasts() {
		List<String> out = new ArrayList<>();
		// The shadow records every broadcast the application has sent since the test began, not
		// only those from the last action.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			out.add(i.getAction());
		return out;
	}

	// Job 4: a new entry with style, paper, weather, date and an album picture, saved from the more panel.
	@Test
	public void editorSavesNewEntry() throws Exception {
		DiaryEditActivity ed = Robolectric.buildActivity(DiaryEditActivity.class, open(DiaryEditActivity.class, -1)).setup().get();
		((EditText) ed.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_edit_title)).setText("Trip");
		// Puts the cursor at the end, so the picture goes after the 9 characters of "Went out ".
		// The substring(9) below depends on that.
		ed.contentEdit.setText("Went out ");
		ed.contentEdit.setSelection(ed.contentEdit.length());
		// font: size 10+12, margin 3+4, colour red from the ring's 3 o'clock
		click(ed, R.id.diary_edit_setfont_imgview_id);
		((SeekBar) ed.findViewById(R.id.menu_font_size_sbar_id)).setProgress(10);
		((SeekBar) ed.findViewById(R.id.menu_font_margin_sbar_id)).setProgress(3);
		ed.findViewById(R.id.menu_font_colorpicker_view_id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
		click(ed, R.id.menu_font_choose_btn_id);
		// paper 3, weather cloudy, date 2021-05-09 08:30 (a Sunday)
		click(ed, R.id.diary_edit_setpaper_imgview_id);
		click(ed, R.id.menu_paper_paper_3_id);
		click(ed, R.id.diary_edit_weather_tview_id);
		click(ed, R.id.menu_weather_3_btn_id);
		click(ed, R.id.diary_edit_date_tview_id);
		((DatePicker) ed.findViewById(R.id.menu_date_dpicker_id)).updateDate(2021, 4, 9);
		TimePicker tp = (TimePicker) ed.findViewById(R.id.menu_date_tpicker_id);
		tp.setHour(8);
		tp.setMinute(30);
		click(ed, R.id.menu_date_set_btn_id);
		assertEquals("2021-05-09 08:30", ed.dateView.getText().toString());
		// picture: the album pick comes back as a file URI (the cover makes the image folder)
		new File(ed.getFilesDir(), "image").mkdirs();
		File pic = new File(ed.getCacheDir(), "pic.png");
		try (FileOutputStream out = new FileOutputStream(pic)) {
			// A 40 by 30 PNG whose width lets each later step recognise this picture: the span,
			// the saved copy, the viewer and the thumbnail.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		click(ed, R.id.diary_edit_insertimg_btn_id);
		// The insert button starts a content pick. Its intent is captured so the album's answer
		// can be returned through receiveResult.
		Intent pick = shadowOf(ed).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(ed).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
		assertEquals(1, ed.contentEdit.getText().getSpans(0, ed.contentEdit.length(), ImageSpan.class).length);
		assertEquals(40, pictureWidth(ed.contentEdit.getText()));
		// save and exit through the more panel
		assertTrue(ed.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_edit_icon).performClick());
		click(ed, R.id.menu_more_save_exit_btn_id);

		assertTrue(ed.isFinishing());
		DiaryEntry[] all = dao.findAll();
		assertEquals(1, all.length);
		DiaryEntry e = all[0];
		assertEquals("Trip", e.title);
		// The stored text is the typed text followed by the path of the copied picture inside
		// files/image. The assertion message prints the full text if it fails.
		assertTrue(e.text, e.text.startsWith("Went out " + ed.getFilesDir() + "/image/"));
		// Skipping the 9 characters of "Went out " leaves just the path. Decoding it shows the
		// copy is a readable image 40 pixels wide.
		Bitmap copy = BitmapFactory.decodeFile(e.text.substring(9));
		assertEquals(40, copy.getWidth());
		assertEquals(22, e.textSize);
		assertEquals(7, e.textMargin);
		assertEquals(0xFFFF0000, e.textColor);
		// The stored paperId is one below the paper's number: paper_3 is stored as 2, and
		// elsewhere in these tests paperId 3 shows paper_4.
		assertEquals(2, e.paperId);
		assertEquals("Cloudy", e.weather);
		assertEquals("2021-05-09 08:30", e.date);
		assertEquals("Sunday", e.weekday);
		// day is the year and month of the chosen date.
		assertEquals("202105", e.day);
		// The pickers only set minutes, so formatTime takes its seconds from elsewhere. Any two
		// digits from 00 to 59 are accepted.
		assertTrue(e.formatTime, e.formatTime.matches("202105090830[0-5]\\d"));
		// A new entry tells the list to refresh but does not send the viewer refresh.
		assertTrue(broadcasts().contains(DiaryConstants.actionRefreshDiaryList));
		assertFalse(broadcasts().contains(DiaryConstants.actionRefreshDiaryView));
		// the viewer draws the stored path as the picture
		DiaryViewActivity v = Robolectric.buildActivity(DiaryViewActivity.class, open(DiaryViewActivity.class, e.uniqueId)).setup().get();
		TextView content = v.findViewById(R.id.diary_view_content_tview_id);
		assertEquals(1, ((android.text.Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class).length);
		assertEquals(40, pictureWidth(content.getText()));
		// and the main list's row shows it as the thumbnail
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		DiaryMainFragment frag = (DiaryMainFragment) main.fragments.get(0);
		// Builds row 0 for the only stored entry, with a throwaway FrameLayout as its parent.
		ImageView thumb = frag.adapter.getView(0, null, new android.widget.FrameLayout(main))
				.findViewById(R.id.mydiary_adp_content_img_id);
		assertEquals(View.VISIBLE, thumb.getVisibility());
		assertEquals(40, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
	}

	// Existing entry: the editor shows it, updates its row, and the viewer reloads on the refresh broadcast.
	@Test
	public void editorUpdatesEntryOpenedFromViewer() {
		entry("202001", "20200101100000", "old");
		int id = dao.findAllIds()[0];
		DiaryViewActivity view = Robolectric.buildActivity(DiaryViewActivity.class, open(DiaryViewActivity.class, id)).setup().get();
		// The viewer's edit button opens the editor with the same id it is showing.
		click(view, R.id.diary_view_btn_edit_id);
		Intent edit = shadowOf(view).getNextStartedActivity();
		assertEquals(DiaryEditActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(id, edit.getIntExtra("START_EDIT_DIARY_ID", 0));
		DiaryEditActivity ed = Robolectric.buildActivity(DiaryEditActivity.class, edit).setup().get();
		assertEquals("old", ed.contentEdit.getText().toString());
		assertEquals("Fog", ed.weatherView.getText().toString());
		assertEquals("date old", ed.dateView.getText().toString());
		// paperId 3 is drawn as the paper_4 background.
		assertEquals(R.drawable.paper_4, shadowOf(ed.paperLayout.getBackground()).getCreatedFromResId());
		// The action bar title is the stored title, "T" followed by "old".
		assertEquals("Told", ((TextView) ed.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_edit_title)).getText().toString());

		ed.contentEdit.setText("new text");
		ed.toggleMenuPanel(3);
		click(ed, R.id.menu_more_save_exit_btn_id);
		assertTrue(ed.isFinishing());
		// Still a single row, so saving an opened entry updates it rather than inserting a new
		// one.
		assertEquals(1, dao.findAllIds().length);
		DiaryEntry e = dao.findById(id);
		assertEquals("new text", e.text);
		// Fields not touched in the editor keep the values entry stored.
		assertEquals(20, e.textSize);
		assertEquals(3, e.paperId);
		assertTrue(broadcasts().contains(DiaryConstants.actionRefreshDiaryView));
		// Running the looper delivers the refresh broadcast to the viewer, which is still open and
		// reloads the row's text.
		ShadowLooper.idleMainLooper();
		assertEquals("new text", ((TextView) view.findViewById(R.id.diary_view_content_tview_id)).getText().toString());
	}

	// Empty rule: whitespace-only text shows the notice, writes no row and stays open.
	@Test
	public void editorRejectsEmptyEntryAndBadPicture() {
		DiaryEditActivity ed = Robolectric.buildActivity(DiaryEditActivity.class, open(DiaryEditActivity.class, -1)).setup().get();
		// The text holds only spaces and a newline, so it counts as empty.
		ed.contentEdit.setText("  \n ");
		ed.toggleMenuPanel(3);
		click(ed, R.id.menu_more_save_exit_btn_id);
		assertEquals(ed.getString(R.string.toast_write_diary_tips_str), notice(ed));
		assertFalse(ed.isFinishing());
		// findAllIds returns null, meaning no row was written.
		assertNull(dao.findAllIds());
		// A rejected save sends no broadcast at all.
		assertTrue(broadcasts().isEmpty());
	}

	// Picture errors: a cancelled pick inserts nothing; a copy that cannot be written (no image folder) shows the failure notice.
	@Test
	public void editorPictureFailures() {
		DiaryEditActivity ed = Robolectric.buildActivity(DiaryEditActivity.class, open(DiaryEditActivity.class, -1)).setup().get();
		click(ed, R.id.diary_edit_insertimg_btn_id);
		Intent pick = shadowOf(ed).getNextStartedActivity();
		// a.png is never created, and no image folder exists.
		Intent data = new Intent().setData(Uri.fromFile(new File(ed.getCacheDir(), "a.png")));
		// A cancelled result is ignored even though it carries data, so no notice appears.
		shadowOf(ed).receiveResult(pick, Activity.RESULT_CANCELED, data);
		assertNull(notice(ed));
		// The same URI with RESULT_OK reaches the copy step, which fails, shows the failure notice
		// and inserts nothing.
		shadowOf(ed).receiveResult(pick, Activity.RESULT_OK, data);
		assertEquals(ed.getString(R.string.toast_insert_img_exception_str), notice(ed));
		assertEquals(0, ed.contentEdit.length());
	}

	// Job 5: the viewer shows an entry's style and walks newest to oldest with end notices.
	@Test
	public void viewerShowsAndSteps() {
		entry("202003", "20200301100000", "newest");
		entry("202001", "20200101100000", "oldest");
		entry("202002", "20200201100000", "middle");
		// Rows are inserted out of date order, but the ids come back newest, middle, oldest, so
		// ids[1] is the middle entry.
		int[] ids = dao.findAllIds();
		DiaryViewActivity v = Robolectric.buildActivity(DiaryViewActivity.class, open(DiaryViewActivity.class, ids[1])).setup().get();
		TextView content = v.findViewById(R.id.diary_view_content_tview_id);
		assertEquals("middle", content.getText().toString());
		assertEquals("Tmiddle", ((TextView) v.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_title)).getText().toString());
		assertEquals(0xFF0000FF, content.getCurrentTextColor());
		// The stored size is in sp. Dividing the pixel size by scaledDensity recovers 20.
		assertEquals(20f, content.getTextSize() / v.getResources().getDisplayMetrics().scaledDensity, 0.01f);
		assertEquals("date middle", ((TextView) v.findViewById(R.id.diary_view_date_tview_id)).getText().toString());
		assertEquals("Monday", ((TextView) v.findViewById(R.id.diary_view_week_tview_id)).getText().toString());
		assertEquals("Fog", ((TextView) v.findViewById(R.id.diary_view_weather_tview_id)).getText().toString());
		assertEquals(R.drawable.paper_4, shadowOf(v.findViewById(R.id.diary_view_rlay_paper_id).getBackground()).getCreatedFromResId());

		// the menu key shows the button bar
		v.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(View.VISIBLE, v.menuLayout.getVisibility());
		// prev steps toward newer entries: from middle to newest. A second press at the newest
		// shows the end toast.
		click(v, R.id.diary_view_btn_prev_id);
		assertEquals("newest", content.getText().toString());
		click(v, R.id.diary_view_btn_prev_id);
		assertEquals(v.getString(R.string.toast_no_newest_diary_str), ShadowToast.getTextOfLatestToast());
		// Two presses of next go newest, then middle, then oldest.
		click(v, R.id.diary_view_btn_next_id);
		click(v, R.id.diary_view_btn_next_id);
		assertEquals("oldest", content.getText().toString());
		click(v, R.id.diary_view_btn_next_id);
		assertEquals(v.getString(R.string.toast_no_oldest_diary_str), ShadowToast.getTextOfLatestToast());
		// After the oldest-end toast, the viewer stays on ids[2], the oldest entry.
		assertEquals(ids[2], v.currentDiaryId);
	}

	// Delete: cancel keeps the row; confirm removes it and moves to the neighbour, the last one finishes.
	@Test
	public void viewerDeletesAfterConfirm() {
		entry("202002", "20200201100000", "newer");
		entry("202001", "20200101100000", "older");
		int[] ids = dao.findAllIds();
		DiaryViewActivity v = Robolectric.buildActivity(DiaryViewActivity.class, open(DiaryViewActivity.class, ids[0])).setup().get();
		click(v, R.id.diary_view_btn_delete_id);
		// The negative button dismisses the dialog without deleting. Idling runs the handlers the
		// dialog posts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, dao.findAllIds().length);

		// first entry deleted: moves to the second
		click(v, R.id.diary_view_btn_delete_id);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(dao.findById(ids[0]));
		// After deleting the newest entry, the viewer moves to its neighbour ids[1] and shows it.
		assertEquals(ids[1], v.currentDiaryId);
		assertEquals("older", ((TextView) v.findViewById(R.id.diary_view_content_tview_id)).getText().toString());
		assertTrue(broadcasts().contains(DiaryConstants.actionRefreshDiaryList));
		assertFalse(v.isFinishing());

		// the only entry left: the viewer closes
		click(v, R.id.diary_view_btn_delete_id);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Deleting the last row empties the table, so the viewer finishes.
		assertNull(dao.findAllIds());
		assertTrue(v.isFinishing());
	}
}
