/*
 * Drives the cover and main screens under Robolectric. The cover test checks the random picture
 * and greeting, the folders made on start and the 2-second hand-off to MainActivity; the password
 * tests check the unlock rules instead. Main-screen tests cover the drawer, pager, create menu
 * item, back-key dialog with and without StatsManager started, and the entry list with its header,
 * order, refresh broadcasts and row click. Settings are written before each activity is built,
 * since the screens read them during setup; time is moved with ShadowLooper and started intents
 * are read from the starting activity's shadow.
 */
package com.zenvetra.xdiary.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvetra.xdiary.data.DiaryDao;
import com.zenvetra.xdiary.data.DiaryEntry;
import com.zenvetra.xdiary.stats.StatsManager;
import com.zenvetra.xdiary.util.DiaryConstants;
import com.zenvetra.xdiary.util.DiarySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoverMainTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Kept in cover order: the shown cover's index in this array decides the greeting colour, and
	 * setCover(ctx, 2) is expected to give cover_3, the third entry.
	 */
	private static final int[] COVERS = { R.drawable.cover_1, R.drawable.cover_2,
			R.drawable.cover_3, R.drawable.cover_4, R.drawable.cover_5,
			R.drawable.cover_6, R.drawable.cover_7 };

	/** Starts the cover; password off: random cover, folders, MainActivity after 2 s. */
	@Test
	public void coverShowsAndMovesOnWithoutPassword() {
		// the application set up the image loader before any screen
		assertTrue(ImageLoader.getInstance().isInited());
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();

		ImageView img = cover.findViewById(R.id.diary_cover_id);
		// getCreatedFromResId gives the resource the drawable was loaded from, which is looked up
		// in COVERS.
		int coverRes = shadowOf(img.getDrawable()).getCreatedFromResId();
		int idx = 0;
		// idx ends at COVERS.length when the shown drawable is not a cover, which fails the next
		// assert.
		while (idx < COVERS.length && COVERS[idx] != coverRes)
			idx++;
		assertTrue(idx < COVERS.length);
		TextView msg = cover.findViewById(R.id.diary_cover_up_word_id);
		boolean known = false;
		// Looks the ten greetings up by name, def_diary_splash_1 to def_diary_splash_10; the OR
		// makes a match with any one of them enough.
		for (int i = 1; i <= 10; i++) {
			int id = ctx.getResources().getIdentifier("def_diary_splash_" + i, "string", ctx.getPackageName());
			known |= ctx.getString(id).contentEquals(msg.getText());
		}
		assertTrue(known);
		// the text colour follows the cover
		assertEquals(idx == 0 ? 0xff8e6b23 : 0xffffeeee, msg.getCurrentTextColor());

		String ext = Environment.getExternalStorageDirectory().toString();
		// Three folders under external storage and three under the app's files directory must
		// exist once the cover is set up.
		for (String d : new String[] { "/MangoDiary/", "/MangoDiary/image/", "/MangoDiary/pdf/" })
			assertTrue(d, new File(ext + d).isDirectory());
		for (String d : new String[] { "cover", "image", "pdf" })
			assertTrue(d, new File(cover.getFilesDir(), d).isDirectory());

		// The password panel stays hidden while the password switch is off.
		assertEquals(View.GONE, cover.findViewById(R.id.diary_cover_rlay_id).getVisibility());
		// Nothing is started after 1900 ms, but after 100 ms more MainActivity is, so the delay is
		// above 1900 and at most 2000 ms.
		ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(cover).getNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(cover).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(cover.isFinishing());
	}

	/** Password on: no timer, wrong (or empty) input gives the toast, the right one opens main. */
	@Test
	public void coverPasswordUnlock() {
		DiarySettings.setEnablePassword(ctx, true);
		DiarySettings.setPassword(ctx, "4321");
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
		assertEquals(View.VISIBLE, cover.findViewById(R.id.diary_cover_rlay_id).getVisibility());
		// Three seconds, past the 2-second delay, start nothing: with the password on only the
		// unlock button moves on.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertNull(shadowOf(cover).getNextStartedActivity());

		String err = ctx.getString(R.string.toast_enter_errorpwd_tips_str);
		EditText pwd = cover.findViewById(R.id.diary_cover_pwd_et_id);
		View unlock = cover.findViewById(R.id.diary_cover_unlock_btn_id);
		// the default password no longer counts once another is stored
		for (String wrong : new String[] { "", "1234", ctx.getString(R.string.def_diary_password) }) {
			// Reset so each pass reads only its own toast; the wrong input is the assert message,
			// naming the failing case.
			ShadowToast.reset();
			pwd.setText(wrong);
			unlock.performClick();
			assertEquals(wrong, err, ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(cover).getNextStartedActivity());
		}
		// spaces around the input are trimmed
		pwd.setText(" 4321 ");
		unlock.performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(cover).getNextStartedActivity().getComponent().getClassName());
		assertTrue(cover.isFinishing());
	}

	/** An empty stored password falls back to the default one from resources. */
	@Test
	public void coverEmptyStoredPasswordFallsBackToDefault() {
		DiarySettings.setEnablePassword(ctx, true);
		// With the stored password empty, empty input still fails and the resource default is what
		// unlocks.
		DiarySettings.setPassword(ctx, "");
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
		EditText pwd = cover.findViewById(R.id.diary_cover_pwd_et_id);
		pwd.setText("");
		cover.findViewById(R.id.diary_cover_unlock_btn_id).performClick();
		assertNull(shadowOf(cover).getNextStartedActivity());
		pwd.setText(ctx.getString(R.string.def_diary_password));
		cover.findViewById(R.id.diary_cover_unlock_btn_id).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(cover).getNextStartedActivity().getComponent().getClassName());
	}

	/** Main screen: drawer buttons, pager, create item, back dialog; stats calls through the stand-in. */
	@Test
	public void mainDrawerPagerMenuAndBack() {
		// The controller is kept so pause, stop and destroy can be driven at the end.
		ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = ctl.get();
		// The ad switch is not set here, so StatsManager stays unstarted and back shows the
		// dialog; the last main test sets the switch.
		assertFalse(StatsManager.isStarted());

		// pager holds the entry list page
		assertEquals(1, main.pager.getChildCount());
		assertEquals(0, main.pager.getCurrentItem());
		// The pager's one child must be the view of the first fragment, holding the entry list.
		View page = ((DiaryMainFragment) main.fragments.get(0)).getView();
		assertSame(main.pager, page.getParent());
		assertNotNull(page.findViewById(R.id.diary_main_plistview_id));

		// the action-bar icon opens and closes the drawer
		View drawer = main.findViewById(R.id.main_navidrawer_llay_id);
		// The title sits in the action bar's custom view: the settings text while the drawer is
		// open, the diary name again once it closes.
		TextView title = main.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_title);
		main.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_icon).performClick();
		assertEquals(View.VISIBLE, drawer.getVisibility());
		assertEquals(ctx.getString(R.string.info_user_setting_str), title.getText().toString());
		main.findViewById(R.id.main_navidrawer_btn_go2diary_id).performClick();
		assertEquals(View.GONE, drawer.getVisibility());
		assertEquals(DiarySettings.getDiaryName(ctx), title.getText().toString());

		int[] buttons = { R.id.main_navidrawer_btn_mysetting_id, R.id.main_navidrawer_btn_datasafe_id,
				R.id.main_navidrawer_btn_other_id };
		Class<?>[] targets = { CharacterSetActivity.class, DiarySafeActivity.class, DiaryOtherActivity.class };
		// Buttons and targets pair by index; getNextStartedActivity takes each intent off the
		// queue, so every pass sees only its own.
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(targets[i].getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}

		// the create item opens the editor for a new entry
		assertNotNull(shadowOf(main).getOptionsMenu().findItem(R.id.actbar_menu_main_create_id));
		shadowOf(main).clickMenuItem(R.id.actbar_menu_main_create_id);
		Intent edit = shadowOf(main).getNextStartedActivity();
		assertEquals(DiaryEditActivity.class.getName(), edit.getComponent().getClassName());
		// -1 marks a new entry; the default of 0 makes a missing extra fail.
		assertEquals(-1, edit.getIntExtra("START_EDIT_DIARY_ID", 0));

		// back asks first; cancel keeps the screen, OK leaves
		for (int button : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
			// The negative button comes first, so isFinishing is still false on the second pass;
			// only the positive button finishes the activity.
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dlg.isShowing());
			assertEquals(ctx.getString(R.string.info_text_exit_ask_str),
					shadowOf(dlg).getMessage().toString());
			assertFalse(main.isFinishing());
			dlg.getButton(button).performClick();
			// Runs what the click posted so the dialog has been dismissed before isShowing is
			// read.
			ShadowLooper.idleMainLooper();
			assertFalse(dlg.isShowing());
		}
		assertTrue(main.isFinishing());
		// pause/stop/destroy pass the stats calls through the stand-in
		ctl.pause().stop().destroy();
	}

	/** With the ad switch on, StatsManager starts and back leaves at once without a dialog. */
	@Test
	public void mainBackWithStatsStartedLeavesAtOnce() {
		// Writes the raw preference before building, so MainActivity finds the switch on during
		// setup and starts StatsManager.
		ctx.getSharedPreferences("xdiary_settings", Context.MODE_PRIVATE).edit()
				.putBoolean("ad_show_switch", true).commit();
		ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(StatsManager.isStarted());
		ctl.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ctl.get().isFinishing());
		ctl.pause().stop().destroy();
	}

	/**
	 * Derives day and date from the time, e.g. "20140701090000" gives day "201407" and date
	 * "20140701".
	 */
	private static DiaryEntry entry(String title, String formatTime) {
		DiaryEntry e = new DiaryEntry();
		e.title = title;
		e.text = title + " text";
		e.formatTime = formatTime;
		e.day = formatTime.substring(0, 6);
		e.date = formatTime.substring(0, 8);
		return e;
	}

	/** Entry list: header, newest first, refresh broadcasts, item click opens the viewer. */
	@Test
	public void entryListHeaderOrderRefreshAndClick() {
		DiarySettings.setCover(ctx, 2);
		DiarySettings.setDiaryName(ctx, "My diary");
		DiarySettings.setIntro(ctx, "About me");
		DiaryDao dao = new DiaryDao(ctx);
		// Inserted out of time order; the list must show new, mid, old by formatTime.
		dao.insert(entry("old", "20140701090000"));
		dao.insert(entry("new", "20140815100000"));
		dao.insert(entry("mid", "20140801100000"));

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		DiaryMainFragment frag = (DiaryMainFragment) main.fragments.get(0);
		View root = frag.getView();
		assertEquals(R.drawable.cover_3, shadowOf(((ImageView) root.findViewById(R.id.mydiary_cover_img_id))
				.getDrawable()).getCreatedFromResId());
		assertEquals("My diary", ((TextView) main.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_title)).getText().toString());
		TextView intro = root.findViewById(R.id.mydiary_cover_intro_id);
		assertEquals("About me", intro.getText().toString());
		assertEquals(R.drawable.default_head_photo, shadowOf(frag.avatarView.getDrawable()).getCreatedFromResId());
		TextView count = root.findViewById(R.id.mydiary_cover_diarycnt_id);
		// The count reads as the label, four spaces, then the number, e.g. label followed by 3.
		String label = ctx.getString(R.string.info_diary_count_str) + "    ";
		assertEquals(label + 3, count.getText().toString());

		ListView list = root.findViewById(R.id.diary_main_plistview_id);
		String[] titles = { "new", "mid", "old" };
		for (int i = 0; i < 3; i++)
			assertEquals(titles[i], ((DiaryEntry) list.getAdapter().getItem(i)).title);

		// a new row shows after the list broadcast, a new intro after the character broadcast
		dao.insert(entry("newest", "20140902080000"));
		DiarySettings.setIntro(ctx, "Changed");
		// The list broadcast raises the count to 4 and puts "newest" first but leaves the intro;
		// only the character-set broadcast reloads it.
		main.sendBroadcast(new Intent(DiaryConstants.actionRefreshDiaryList));
		ShadowLooper.idleMainLooper();
		assertEquals(label + 4, count.getText().toString());
		assertEquals("newest", ((DiaryEntry) list.getAdapter().getItem(0)).title);
		assertEquals("About me", intro.getText().toString());
		main.sendBroadcast(new Intent(DiaryConstants.actionRefreshCharacterSet));
		ShadowLooper.idleMainLooper();
		assertEquals("Changed", intro.getText().toString());

		// clicking the second row opens that entry
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		// Measuring and laying out gives the list real children, so getChildAt(1) is a view for
		// the click.
		list.layout(0, 0, 480, 2000);
		DiaryEntry second = (DiaryEntry) list.getAdapter().getItem(1);
		assertTrue(list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1)));
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(DiaryViewActivity.class.getName(), view.getComponent().getClassName());
		// The viewer gets the clicked entry's uniqueId as START_EDIT_DIARY_ID; the default -1
		// would fail the check.
		assertEquals(second.uniqueId, view.getIntExtra("START_EDIT_DIARY_ID", -1));
		assertEquals(second.uniqueId, dao.findById(second.uniqueId).uniqueId);
		dao.close();
	}

	/** Empty table: the demo entry is listed; a stored head photo replaces the default avatar. */
	@Test
	public void entryListDemoEntryAndStoredHeadPhoto() {
		// The head photo is stored as an android.resource URI to cover_5, so the avatar must load
		// that drawable instead of default_head_photo.
		DiarySettings.setHeadPhoto(ctx, "android.resource://" + ctx.getPackageName() + "/" + R.drawable.cover_5);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		DiaryMainFragment frag = (DiaryMainFragment) main.fragments.get(0);
		assertEquals(R.drawable.cover_5, shadowOf(frag.avatarView.getDrawable()).getCreatedFromResId());
		// With no rows in the table the adapter holds a single demo entry titled from
		// fake_diary_title_str, and the count reads 1.
		assertEquals(1, frag.adapter.getCount());
		DiaryEntry demo = (DiaryEntry) frag.adapter.getItem(0);
		assertEquals(ctx.getString(R.string.fake_diary_title_str), demo.title);
		assertEquals(ctx.getString(R.string.info_diary_count_str) + "    1",
				((TextView) frag.getView().findViewById(R.id.mydiary_cover_diarycnt_id)).getText().toString());
	}
}
