/*
 * Lets the user pick a diary cover from a swipeable pager, edit the diary name and intro, and set
 * an avatar image. onCreate builds the views in initViews, then loadSettings fills them from
 * DiarySettings and creates the ImageChooser whose results come back through onActivityResult. The
 * action bar icon, the avatar and the save button each get their own CharacterClickListener, a
 * long click on the avatar goes to CharacterLongClickListener, and page changes go to
 * CharacterPageListener. Statistics calls run in the pause, resume and destroy steps.
 */
package com.zenvetra.xdiary.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvetra.xdiary.R;
import com.zenvetra.xdiary.library.ImageChooser;
import com.zenvetra.xdiary.stats.StatsManager;
import com.zenvetra.xdiary.ui.ImagePagerAdapter;
import com.zenvetra.xdiary.util.DiarySettings;
import com.tencent.stat.StatService;

public class CharacterSetActivity extends BaseActivity {

	private TextView titleView;
	private Button saveButton;
	ViewPager viewPager;
	private ImagePagerAdapter pagerAdapter;
	EditText diaryNameEdit, diaryIntroEdit;
	ImageView avatarView;
	ImageChooser imageChooser;

	/**
	 * Shows the pager hint with a one-based position, so pos 2 in a four-page adapter appends "
	 * (3/4)" to the base string.
	 */
	void updatePageIndicator(int pos) {
		String desc = getResources().getString(
				R.string.info_sliding_choose_str);
		desc = desc + "  (" + (pos + 1) + "/" + pagerAdapter.getCount() + ")";
		titleView.setText(desc);
	}

	/**
	 * Broadcasts an intent that carries only the given action, with no target component or extras.
	 */
	void sendAction(String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		sendBroadcast(intent);
	}

	private void initViews() {
		// Activity.setTitle(int) resolves the string and passes it to the overridden setTitle
		// below, which writes to the custom action bar title.
		setTitle(R.string.label_character_set_str);
		ImageView icon = (ImageView) getSupportActionBar()
				.getCustomView().findViewById(R.id.actionbar_icon);
		icon.setOnClickListener(new CharacterClickListener(this));

		titleView = (TextView) findViewById(R.id.cset_cover_title_id);
		viewPager = (ViewPager) findViewById(R.id.cset_cover_viewpager_id);
		pagerAdapter = new ImagePagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager
				.setOnPageChangeListener(new CharacterPageListener(this));
		avatarView = (ImageView) findViewById(R.id.cset_avatar_id);
		diaryNameEdit = (EditText) findViewById(R.id.cset_diary_name_id);
		diaryIntroEdit = (EditText) findViewById(R.id.cset_diary_intro_id);
		saveButton = (Button) findViewById(R.id.cset_diary_okbtn_id);

		avatarView.setOnClickListener(new CharacterClickListener(this));
		avatarView
				.setOnLongClickListener(new CharacterLongClickListener(this));
		saveButton.setOnClickListener(new CharacterClickListener(this));
	}

	/**
	 * Fills the views from stored settings. It needs viewPager, the edit fields and avatarView set
	 * by initViews, so it must run after that method.
	 */
	private void loadSettings() {
		int pos = DiarySettings.getCover(this);
		viewPager.setCurrentItem(pos);
		updatePageIndicator(pos);
		diaryNameEdit.setText(DiarySettings.getDiaryName(this));
		diaryIntroEdit.setText(DiarySettings.getIntro(this));

		// A stored null picks the default head photo, and any exception while parsing or showing
		// the stored URI also falls back to it.
		String headPhotoUri = DiarySettings.getHeadPhoto(this);
		try {
			if (headPhotoUri != null) {
				avatarView.setImageURI(Uri.parse(headPhotoUri));
			} else {
				avatarView.setImageResource(R.drawable.default_head_photo);
			}
		} catch (Exception e) {
			avatarView.setImageResource(R.drawable.default_head_photo);
		}
		// The chooser is created only here, so onActivityResult depends on loadSettings having run
		// before any chooser result arrives.
		imageChooser = new ImageChooser(this, 1,
				new CropResultListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request codes 4098 to 4100 go to the chooser, and every other code stops after the
		// superclass call.
		switch (requestCode) {
		case 4098:
		case 4099:
		case 4100:
			imageChooser.onActivityResult(requestCode, resultCode, data);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_character_set);
		// Order matters: views and listeners must exist before loadSettings reads
		// settings into them.
		initViews();
		loadSettings();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// A failure in the stats shutdown is printed and swallowed so that super.onDestroy still
		// runs.
		try {
			StatsManager.onDestroy(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Writes into the custom action bar title instead of calling the superclass, and does
		// nothing if the custom view lacks that text view.
		TextView actionBarTitle = (TextView) getSupportActionBar()
				.getCustomView().findViewById(R.id.actionbar_title);
		if (actionBarTitle != null) {
			actionBarTitle.setText(title);
		}
	}
}
