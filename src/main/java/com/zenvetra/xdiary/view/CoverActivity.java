/*
 * Shows the launch cover, a random cover image with a random message, after making sure the app's
 * storage directories exist and starting statistics if they are not already running. When
 * DiarySettings reports a password, the unlock panel is shown and onClick opens MainActivity only
 * for the right password. Otherwise GoToMainRunnable is posted to run after splashDelay
 * milliseconds.
 */
package com.zenvetra.xdiary.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvetra.xdiary.R;
import com.zenvetra.xdiary.data.DiaryConstants;
import com.zenvetra.xdiary.stats.StatsManager;
import com.zenvetra.xdiary.util.DiarySettings;

import java.io.File;
import java.util.Random;

public class CoverActivity extends BaseNoActionBarActivity implements
		View.OnClickListener {
	private RelativeLayout unlockLayout;
	private EditText passwordEdit;
	private ImageButton unlockButton;
	private String defaultPassword;
	private boolean hasUserPassword;
	/**
	 * Delay in milliseconds before GoToMainRunnable runs when no password is set.
	 */
	private final int splashDelay = 2000;

	public CoverActivity() {
	}

	private void scheduleSplashEnd() {
		// The Handler binds to the looper of the calling thread, which is the main thread when
		// onCreate calls this.
		new Handler().postDelayed(new GoToMainRunnable(this), splashDelay);
	}

	/**
	 * Creates three directories under external storage and three under the app's private files
	 * directory, skipping any that already exist.
	 */
	private void createAppDirectories() {
		String externalStoragePath = Environment.getExternalStorageDirectory()
				.toString();
		// Without an external storage path none of the six directories are made, and that includes
		// the internal ones below.
		if (externalStoragePath == null || externalStoragePath.isEmpty()) {
			return;
		}
		try {
			// mkdir makes only the last path element and its result is not checked, so a directory
			// appears only if its parent already exists.
			String tf = externalStoragePath + DiaryConstants.appDirectory;
			File file = new File(tf);
			if (!file.exists()) {
				file.mkdir();
			}
			tf = externalStoragePath + DiaryConstants.imageDirectory;
			file = new File(tf);
			if (!file.exists()) {
				file.mkdir();
			}
			tf = externalStoragePath + DiaryConstants.pdfDirectory;
			file = new File(tf);
			if (!file.exists()) {
				file.mkdir();
			}

			tf = getFilesDir().toString() + DiaryConstants.coverDirectory;
			file = new File(tf);
			if (!file.exists()) {
				file.mkdir();
			}

			tf = getFilesDir().toString() + DiaryConstants.internalImageDirectory;
			file = new File(tf);
			if (!file.exists()) {
				file.mkdir();
			}

			tf = getFilesDir().toString() + DiaryConstants.internalPdfDirectory;
			file = new File(tf);
			if (!file.exists()) {
				file.mkdir();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showRandomCover() {
		// diary message array
		final int[] splashMessages = new int[] { R.string.def_diary_splash_1,
				R.string.def_diary_splash_2, R.string.def_diary_splash_3,
				R.string.def_diary_splash_4, R.string.def_diary_splash_5,
				R.string.def_diary_splash_6, R.string.def_diary_splash_7,
				R.string.def_diary_splash_8, R.string.def_diary_splash_9,
				R.string.def_diary_splash_10 };

		// diary splash array
		final int[] splashCoverIds = new int[] { R.drawable.cover_1,
				R.drawable.cover_2, R.drawable.cover_3, R.drawable.cover_4,
				R.drawable.cover_5, R.drawable.cover_6, R.drawable.cover_7, };

		// diary message color array
		final int[] splashMessageColors = new int[] { 0xff8e6b23, 0xffffeeee,
				0xffffeeee, 0xffffeeee, 0xffffeeee, 0xffffeeee, 0xffffeeee, };

		// The message and the cover are drawn independently. splashMessageColors is indexed by the
		// cover index, so it must keep one entry per cover, seven here, and the first cover gets
		// its own color.
		int messageIdx = new Random().nextInt(splashMessages.length);
		int splashIdx = new Random().nextInt(splashCoverIds.length);
		
		try {
			// When the channel equals mmwChannel only the first five covers are used, so a drawn
			// index of 6 becomes 1. If the check throws, the unrestricted index stays.
			if (StatsManager.channel.compareTo(StatsManager.mmwChannel) == 0) {
				splashIdx = splashIdx % 5;
			}
		} catch (Exception e) {
		}

		/**
		 * Read resources from local
		 */
		ImageView diaryCoverView = (ImageView) this
				.findViewById(R.id.diary_cover_id);
		TextView diaryMessageUpView = (TextView) this
				.findViewById(R.id.diary_cover_up_word_id);

		diaryCoverView.setImageResource(splashCoverIds[splashIdx]);
		diaryMessageUpView.setText(splashMessages[messageIdx]);
		diaryMessageUpView.setTextColor(splashMessageColors[splashIdx]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.diary_cover_unlock_btn_id:
			String input = passwordEdit.getText().toString().trim();
			String storedPassword = DiarySettings.getPassword(this);
			// An empty or missing stored password means the default password string is the one
			// that must match.
			String expectedPassword = (storedPassword == null || storedPassword
					.isEmpty()) ? defaultPassword : storedPassword;
			// The trimmed input is compared exactly, and an empty entry is always refused.
			if (input.isEmpty() || !input.equals(expectedPassword)) {
				// 密码输入错误
				Toast.makeText(this, R.string.toast_enter_errorpwd_tips_str,
						Toast.LENGTH_SHORT).show();
			} else {
				// finish keeps the cover out of the back stack once the diary is unlocked.
				startActivity(new Intent(this, MainActivity.class));
				finish();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_splash);
		hasUserPassword = DiarySettings.isPasswordEnabled(this);
		defaultPassword = getString(R.string.def_diary_password);
		unlockLayout = (RelativeLayout) this
				.findViewById(R.id.diary_cover_rlay_id);
		passwordEdit = (EditText) this.findViewById(R.id.diary_cover_pwd_et_id);
		unlockButton = (ImageButton) this
				.findViewById(R.id.diary_cover_unlock_btn_id);

		createAppDirectories();
		showRandomCover();
		// Statistics are started only while StatsManager.enabled is false.
		if (!StatsManager.enabled) {
			StatsManager.startMta(this);
		}
		unlockButton.setOnClickListener(this);
		// With a password set, no timer is posted, so only a correct unlock leaves this screen.
		if (hasUserPassword) {
			unlockLayout.setVisibility(View.VISIBLE);
		} else {
			scheduleSplashEnd();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
