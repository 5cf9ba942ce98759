/*
 * Shows one diary entry read from DiaryDao and lets the user step to neighbouring entries, delete,
 * or edit. The entry id comes from the START_EDIT_DIARY_ID extra, with -1 meaning no entry.
 * loadDiary fills the date, week, weather, styled content and paper background. Moving and
 * deleting both work on the id array from findAllIds, located by currentDiaryId. A
 * ViewDiaryReceiver is registered for DiaryConstants.actionRefreshDiaryView. A hidden menuLayout
 * bar is toggled by the menu key or the "more" action item.
 */
package com.zenvetra.xdiary.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvetra.xdiary.data.DiaryDao;
import com.zenvetra.xdiary.data.DiaryEntry;
import com.zenvetra.xdiary.util.DiaryConstants;
import com.zenvetra.xdiary.util.DiaryResources;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryViewActivity extends BaseActivity {

	private BroadcastReceiver receiver;

	private RelativeLayout paperLayout;
	private TextView dateView;
	private TextView weekView;
	private TextView weatherView;
	private TextView contentView;

	private DiaryDao diaryStore;
	private DiaryEntry currentDiary;
	/**
	 * -1 is the sentinel for no entry; loadDiary then leaves the views untouched.
	 */
	int currentDiaryId = -1;

	LinearLayout menuLayout;

	private PopupWindow menuPopup;

	/**
	 * Finds the current id in findAllIds and steps one index. toPrev == 1 goes to index i-1 and
	 * shows the "no newest" toast at index 0; any other value goes to i+1 and shows the "no
	 * oldest" toast at the end. With ids [9, 7, 4] and current 7, toPrev 1 loads 9, otherwise 4.
	 * If the current id is not in the array, nothing happens.
	 */
	void moveToDiary(int toPrev) {

		int[] diaryIds = diaryStore.findAllIds();
		if (diaryIds == null)
			if (toPrev == 1)
				Toast.makeText(this, R.string.toast_no_newest_diary_str,
						Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(this, R.string.toast_no_oldest_diary_str,
						Toast.LENGTH_SHORT).show();
		else
			for (int i = 0; i < diaryIds.length; i++) {
				if (diaryIds[i] == this.currentDiaryId) {
					if (toPrev == 1) {
						if (i == 0)
							Toast.makeText(this,
									R.string.toast_no_newest_diary_str,
									Toast.LENGTH_SHORT).show();
						else {
							currentDiaryId = diaryIds[i - 1];
							this.loadDiary();
						}
					} else {
						if (i == diaryIds.length - 1)
							Toast.makeText(this,
									R.string.toast_no_oldest_diary_str,
									Toast.LENGTH_SHORT).show();
						else {
							currentDiaryId = diaryIds[i + 1];
							this.loadDiary();
						}
					}
					// Ids are assumed unique, so the search stops at the first match.
					break;
				}
			}
	}

	/**
	 * Turns every stored image path in the text into an inline picture. The pattern is the app
	 * files directory plus "/image/", then the shortest run of characters ending in a dot and
	 * three word characters. For example, ".../files/image/a.png more" matches only
	 * ".../files/image/a.png".
	 */
	private void showContentWithImages(String text) {

		SpannableString spString = new SpannableString(text);
		Pattern pattern = Pattern.compile((this.getFilesDir().toString())
				+ "/image/" + ".+?\\.\\w{3}");
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			Bitmap bitmap;
			File file = new File(matcher.group());
			// A path whose file is missing gets the file_broken drawable, so the entry still
			// renders.
			if (!file.exists())
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.file_broken);
			else
				bitmap = BitmapFactory.decodeFile(matcher.group());

			ImageSpan imageSpan = new ImageSpan(this, bitmap);
			// The span covers exactly the matched path text, so the path characters are drawn as
			// the picture.
			spString.setSpan(imageSpan, matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		contentView.setText(spString);

	}

	private void initData() {

		// The DAO is opened here and closed in onDestroy.
		this.diaryStore = new DiaryDao(this);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getInt returns 0 when the key is absent, so a caller must always pass the id.
		// MainActivity passes -1 for a new entry.
		this.currentDiaryId = bundle
				.getInt("START_EDIT_DIARY_ID");

	}

	private void initViews() {

		ImageView menuView = (ImageView) getSupportActionBar().getCustomView()
				.findViewById(R.id.actionbar_icon);
		menuView.setOnClickListener(new ViewClickListener(this));

		// Binds every view and listener before loadDiary runs, since it writes into these fields.
		paperLayout = (RelativeLayout) this
				.findViewById(R.id.diary_view_rlay_paper_id);
		dateView = (TextView) this.findViewById(R.id.diary_view_date_tview_id);
		weekView = (TextView) this.findViewById(R.id.diary_view_week_tview_id);
		weatherView = (TextView) this
				.findViewById(R.id.diary_view_weather_tview_id);
		contentView = (TextView) this
				.findViewById(R.id.diary_view_content_tview_id);
		contentView.setMovementMethod(new ScrollingMovementMethod());

		dateView.setOnClickListener(new ViewClickListener(this));
		weatherView.setOnClickListener(new ViewClickListener(this));

		// Content taps go to a touch listener; the content scrolls through
		// ScrollingMovementMethod.
		contentView.setOnTouchListener(new ViewTouchListener(this));

		menuLayout = (LinearLayout) this
				.findViewById(R.id.diary_view_menu_llay_id);

		Button preButton = (Button) this
				.findViewById(R.id.diary_view_btn_prev_id);
		Button nextButton = (Button) this
				.findViewById(R.id.diary_view_btn_next_id);
		Button deleteButton = (Button) this
				.findViewById(R.id.diary_view_btn_delete_id);
		Button editButton = (Button) this
				.findViewById(R.id.diary_view_btn_edit_id);
		Button cancelButton = (Button) this
				.findViewById(R.id.diary_view_btn_cancel_id);

		preButton.setOnClickListener(new ViewClickListener(this));
		nextButton.setOnClickListener(new ViewClickListener(this));
		deleteButton.setOnClickListener(new ViewClickListener(this));
		editButton.setOnClickListener(new ViewClickListener(this));
		cancelButton.setOnClickListener(new ViewClickListener(this));

	}

	private void initReceiver() {
		receiver = new ViewDiaryReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(DiaryConstants.actionRefreshDiaryView);
		registerReceiver(receiver, intentFilter);
	}

	final void loadDiary() {

		// A fresh DiaryEntry is assigned before the -1 check, so currentDiary is non-null even
		// when nothing is loaded.
		currentDiary = new DiaryEntry();

		if (currentDiaryId == -1)
			return;

		currentDiary = diaryStore.findById(currentDiaryId);
		if (currentDiary != null) {
			// set activity title equal to diary title
			if (currentDiary.title != null && !(currentDiary.title.isEmpty()))
				setTitle(currentDiary.title);

			dateView.setText(currentDiary.date);
			weekView.setText(currentDiary.weekday);
			weatherView.setText(currentDiary.weather);
			contentView.setTextColor(currentDiary.textColor);
			contentView.setTextSize(currentDiary.textSize);

			showContentWithImages(currentDiary.text);

			// Adds lineSpacing pixels and a 1.1 multiplier on top of the stored font size.
			contentView.setLineSpacing(currentDiary.textMargin, 1.1f);
			// The modulo keeps the index inside paperIds: with 5 papers, paperId 7 picks index 2.
			paperLayout
					.setBackgroundResource(DiaryResources.paperIds[currentDiary.paperId
							% DiaryResources.paperIds.length]);
		}

	}

	/**
	 * Finds the neighbour before deleting, because after the delete the current id is no longer in
	 * findAllIds. It broadcasts actionRefreshDiaryList so list screens reload. Then it either
	 * closes the screen when no entry remains or shows the neighbour.
	 */
	final void deleteCurrentDiary() {
		int id = this.getAdjacentDiaryId();

		diaryStore.deleteById(currentDiaryId);
		Intent intent = new Intent();
		intent.setAction(DiaryConstants.actionRefreshDiaryList);
		sendBroadcast(intent);
		if (menuPopup != null && menuPopup.isShowing()) {
			menuPopup.dismiss();
			menuPopup = null;
		}
		if (id == -1)
			finish();
		else {
			currentDiaryId = id;
			loadDiary();
		}
	}

	/**
	 * Prefers the entry just before the current one. When the current entry is first, it takes the
	 * second one. With ids [9, 7, 4]: current 9 gives 7, current 4 gives 7, and a single [9] or an
	 * absent id gives -1.
	 */
	private int getAdjacentDiaryId() {
		int adjacentId = -1;

		int[] diaryIds = diaryStore.findAllIds();
		if (diaryIds != null)
			for (int i = 0; i < diaryIds.length; i++) {
				if (diaryIds[i] == this.currentDiaryId) {
					if (i > 0)
						adjacentId = diaryIds[i - 1];
					else if (i == 0) {
						if (diaryIds.length > 1)
							adjacentId = diaryIds[1];
					}
				}
			}

		return adjacentId;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_activity_diary_view);

		// Views are bound before initData and loadDiary, which depend on them and on
		// diaryStore.
		initViews();

		initData();

		loadDiary();

		// Registered after the first load so a refresh broadcast cannot arrive before the views
		// hold data.
		initReceiver();

	}

	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		// The null check covers a destroy that happens before initData created the DAO.
		if (this.diaryStore != null)
			diaryStore.close();
	}

	/**
	 * The menu key toggles the bottom menu bar. Back first hides the bar if it is visible and
	 * consumes the key. Only a second back press reaches the default handling, which closes the
	 * screen.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {

			if (menuLayout.getVisibility() == View.GONE) {
				menuLayout.setVisibility(View.VISIBLE);
			} else {
				menuLayout.setVisibility(View.GONE);
			}
		} else if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (menuLayout.getVisibility() == View.VISIBLE) {
				menuLayout.setVisibility(View.GONE);
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	public boolean onOptionsItemSelected(final MenuItem _menuItem) {
		boolean optionSelected = true;

		switch (_menuItem.getItemId()) {

		case android.R.id.home:
			finish();
			break;

		// Toggles the same bar as the menu key, then still lets the base class see the item.
		case R.id.view_opm_more_id: {
			if (menuLayout.getVisibility() == View.GONE) {
				menuLayout.setVisibility(View.VISIBLE);
			} else {
				menuLayout.setVisibility(View.GONE);
			}
			optionSelected = super.onOptionsItemSelected(_menuItem);
		}
			break;

		default:
			optionSelected = super.onOptionsItemSelected(_menuItem);
		}

		return optionSelected;
	}

	public boolean onCreateOptionsMenu(final Menu _menu) {
		// Adds the "more" item handled in onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.actionbar_menu_more, _menu);
		return super.onCreateOptionsMenu(_menu);
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	public void setTitle(CharSequence title) {
		TextView titleTextView = (TextView) getSupportActionBar().getCustomView()
				.findViewById(R.id.actionbar_title);
		if (titleTextView != null)
			titleTextView.setText(title);
	}
}
