/*
 * Tests the profile screen and the two password screens, driving them through their views under
 * Robolectric. Settings are seeded with DiarySettings before a screen is built and read back after
 * its buttons are clicked. The avatar tests chain activity results: the album or camera answer
 * starts a crop, and the crop's bitmap is saved, stored, shown and announced. Notices are Crouton
 * views in the window, found by shows and find, and clearNotices cancels any left over. assertSent
 * scans every broadcast the application has sent.
 */
package com.zenvetra.xdiary.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenvetra.xdiary.util.DiaryConstants;
import com.zenvetra.xdiary.util.DiaryResources;
import com.zenvetra.xdiary.util.DiarySettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile screen (cover, name, intro, avatar) and the lock password screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileLockTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@After
	public void clearNotices() {
		Crouton.cancelAllCroutons();
	}

	@Test
	public void profileKeepsCoverNameAndIntro() {
		// Stored before the screen is built, so it opens on cover index 2 with the stored name.
		DiarySettings.setCover(app, 2);
		DiarySettings.setDiaryName(app, "Kim");
		CharacterSetActivity a = Robolectric.buildActivity(CharacterSetActivity.class,
				new Intent(app, CharacterSetActivity.class)).setup().get();
		int count = DiaryResources.getCoverIds().length;
		TextView title = a.findViewById(R.id.cset_cover_title_id);
		// the stored cover is shown and its 1-based place in the title
		assertEquals(2, a.viewPager.getCurrentItem());
		// The title counts from one, so index 2 reads "(3/count)" and index 1 reads "(2/count)".
		assertTrue(title.getText().toString().endsWith("(3/" + count + ")"));
		// a page change reaches CharacterPageListener
		a.viewPager.setCurrentItem(1);
		assertTrue(title.getText().toString().endsWith("(2/" + count + ")"));
		assertEquals("Kim", a.diaryNameEdit.getText().toString());

		// A blank name falls back to def_diary_name, and the intro is saved trimmed. The saved
		// cover is the page on screen, 1, not the stored 2.
		a.diaryNameEdit.setText("   ");
		a.diaryIntroEdit.setText("  About me ");
		a.findViewById(R.id.cset_diary_okbtn_id).performClick();
		assertEquals(1, DiarySettings.getCover(app));
		assertEquals(app.getString(R.string.def_diary_name), DiarySettings.getDiaryName(app));
		assertEquals("About me", DiarySettings.getIntro(app));
		assertSent(DiaryConstants.actionRefreshCharacterSet);
		assertTrue(a.isFinishing());
		// a blank intro falls back the same way
		a.diaryNameEdit.setText("Ann");
		a.diaryIntroEdit.setText(" ");
		a.findViewById(R.id.cset_diary_okbtn_id).performClick();
		assertEquals("Ann", DiarySettings.getDiaryName(app));
		assertEquals(app.getString(R.string.def_diary_introduce), DiarySettings.getIntro(app));
	}

	@Test
	public void avatarFromAlbumIsCroppedSavedAndShown() throws Exception {
		CharacterSetActivity a = Robolectric.buildActivity(CharacterSetActivity.class).setup().get();
		// Tapping the avatar opens a dialog offering the album or the camera.
		a.avatarView.performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.album_pic).performClick();
		assertFalse(dialog.isShowing());
		// The pick is started for a result, which lets receiveResult route the album's answer back
		// to the activity.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

		// the album answers with an image; the crop is asked for it
		Uri picked = Uri.parse("content://media/external/images/1");
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop is asked for exactly the URI the album returned.
		assertEquals(picked, crop.getData());

		// the crop answers with a bitmap: saved as PNG, stored, shown, announced
		Bitmap cropped = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		// The crop returns its bitmap in the "data" extra.
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		String path = DiarySettings.getHeadPhoto(app);
		assertNotNull(path);
		assertTrue(path.endsWith("_12.png"));
		Bitmap saved = BitmapFactory.decodeFile(path);
		assertEquals(120, saved.getWidth());
		// The saved file and the avatar view are both 120 pixels wide, matching the cropped
		// bitmap.
		assertEquals(120, a.avatarView.getDrawable().getIntrinsicWidth());
		assertSent(DiaryConstants.actionRefreshCharacterSet);
	}

	@Test
	public void cameraCropsOnlyACapturedPhoto() throws Exception {
		CharacterSetActivity a = Robolectric.buildActivity(CharacterSetActivity.class).setup().get();
		a.avatarView.performClick();
		ShadowAlertDialog.getLatestDialog().findViewById(R.id.camera_pic).performClick();
		Intent shot = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
		// EXTRA_OUTPUT names the file the camera is expected to write into.
		File photo = new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// an empty file (nothing captured) or a cancelled pick starts no crop
		shadowOf(a).receiveResult(shot, Activity.RESULT_OK, null);
		shadowOf(a).receiveResult(shot, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(a).getNextStartedActivityForResult());
		// Three bytes that are not an image are enough: the crop is started as soon as the file is
		// non-empty, and it receives that file's URI.
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] {1, 2, 3});
		}
		shadowOf(a).receiveResult(shot, Activity.RESULT_OK, null);
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Uri.fromFile(photo), crop.getData());
	}

	@Test
	public void passwordSwitchAndChangeUpdatesTip() {
		// Enabled before the screen is built, so the checkbox starts checked.
		DiarySettings.setEnablePassword(app, true);
		DiarySafeActivity safe = Robolectric.buildActivity(DiarySafeActivity.class).setup().get();
		CheckBox box = safe.findViewById(R.id.dsafe_switch_password_cbox_id);
		assertTrue(box.isChecked());
		// Each click writes the toggled flag to the settings at once.
		box.performClick();
		assertFalse(DiarySettings.isPasswordEnabled(app));
		box.performClick();
		assertTrue(DiarySettings.isPasswordEnabled(app));

		safe.findViewById(R.id.dsafe_modify_password_btn_id).performClick();
		Intent next = shadowOf(safe).getNextStartedActivity();
		DiarySetLockActivity lock = Robolectric.buildActivity(DiarySetLockActivity.class, next)
				.setup().get();
		// The old password must be the default from resources, since none has been set in this
		// test.
		lock.oldPasswordView.setText(app.getString(R.string.def_diary_password));
		lock.newPasswordView.setText("secret");
		// The confirmation carries spaces around it yet still matches, and "secret" is stored
		// without them.
		lock.confirmPasswordView.setText(" secret ");
		lock.findViewById(R.id.lock_set_okbtn_id).performClick();
		assertEquals("secret", DiarySettings.getPassword(app));
		ShadowLooper.idleMainLooper();
		assertTrue(shows(lock, "New password set: secret"));
		assertFalse(lock.isFinishing());

		// after its delay the lock screen finishes and the safe screen's tip is masked
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(lock.isFinishing());
		TextView tip = safe.findViewById(R.id.dsafe_modify_password_tips_id);
		assertEquals("Current password: secr**", tip.getText().toString());
	}

	@Test
	public void passwordChecksStopTheSave() {
		// Each failing case must leave this stored "ab" untouched.
		DiarySettings.setPassword(app, "ab");
		DiarySetLockActivity lock = Robolectric.buildActivity(DiarySetLockActivity.class).setup().get();
		View ok = lock.findViewById(R.id.lock_set_okbtn_id);
		// Each row gives old password, new password, confirmation and the expected notice. A
		// confirmation of only spaces counts as missing.
		String[][] cases = {
				{"zz", "new1", "new1", "The old password is wrong"},
				{"ab", "", "new1", "Enter the new password twice"},
				{"ab", "new1", " ", "Enter the new password twice"},
				{"ab", "new1", "new2", "The new passwords do not match"}};
		for (String[] c : cases) {
			lock.oldPasswordView.setText(c[0]);
			lock.newPasswordView.setText(c[1]);
			lock.confirmPasswordView.setText(c[2]);
			ok.performClick();
			ShadowLooper.idleMainLooper();
			assertTrue(c[3], shows(lock, c[3]));
			// Clears the notice, so the next case's text is found fresh.
			Crouton.cancelAllCroutons();
			assertEquals("ab", DiarySettings.getPassword(app));
		}
		// Two seconds of idling show that a failed save schedules no finish.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertFalse(lock.isFinishing());
	}

	@Test
	public void maskedTipForShortAndDefaultPasswords() {
		DiarySafeActivity safe = Robolectric.buildActivity(DiarySafeActivity.class).setup().get();
		TextView tip = safe.findViewById(R.id.dsafe_modify_password_tips_id);
		// Before any password is stored the tip shows 0000 in full. The cases then show the
		// masking: two characters keep the first, one is fully starred.
		assertEquals("Current password: 0000", tip.getText().toString());
		String[][] cases = {{"ab", "a*"}, {"x", "*"}};
		for (String[] c : cases) {
			DiarySettings.setPassword(app, c[0]);
			// The refresh broadcast makes the still-open safe screen read the password again.
			app.sendBroadcast(new Intent(DiaryConstants.actionRefreshPasswordTips));
			ShadowLooper.idleMainLooper();
			assertEquals("Current password: " + c[1], tip.getText().toString());
		}
	}

	private void assertSent(String action) {
		List<Intent> sent = shadowOf((android.app.Application) app).getBroadcastIntents();
		for (Intent i : sent)
			if (action.equals(i.getAction()))
				return;
		throw new AssertionError("no broadcast " + action);
	}

	/** True when a TextView with this text is in the activity's window (Crouton adds its view there). */
	static boolean shows(Activity a, String text) {
		return find(a.getWindow().getDecorView(), text);
	}

	/**
	 * Depth-first search. A matching TextView that is hidden returns false, so the search goes on
	 * among its siblings.
	 */
	private static boolean find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v.isShown();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (find(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}
}
