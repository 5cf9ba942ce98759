/*
 * Edits one diary entry: its text with inline images, date, weekday, weather, font settings and
 * paper background. onCreate wires the views and builds five hidden menu panels, opens a DiaryDao,
 * and then calls loadDiary. loadDiary either fills a fresh entry from the current time or reads an
 * existing one by the id in the launching intent. The font, paper, weather, more and date panels
 * sit at positions 0 to 4 of menuLayout, and toggleMenuPanel hides all but the chosen one. Images
 * live in the text as file paths covered by ImageSpan, and showContentWithImages rebuilds them on
 * load.
 */
package com.zenvetra.xdiary.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvetra.xdiary.R;
import com.zenvetra.xdiary.data.DiaryDao;
import com.zenvetra.xdiary.data.DiaryEntry;
import com.zenvetra.xdiary.util.DiaryResources;
import com.zenvetra.xdiary.util.DiaryUtils;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryEditActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The entry being edited. loadDiary replaces it, and it is null when findById finds nothing.
	 */
	DiaryEntry diaryEntry;
	TextView dateView, weekView, weatherView;
	EditText contentEdit;
	RelativeLayout paperLayout;
	private Button setPaperButton, setFontButton, insertImageButton;
	private LinearLayout menuLayout;
	private EditMenuPanel menuController;
	DiaryDao diaryStore;

	/**
	 * Valid positions are 0 to 4, matching the five panels from initMenuPanels, and any other
	 * value is ignored. The target's state is read before all five are hidden, so a hidden panel
	 * opens and an open one closes. With panel 1 open, toggleMenuPanel(0) shows 0 and hides 1,
	 * while toggleMenuPanel(1) leaves all of them hidden.
	 */
	void toggleMenuPanel(int pos) {
		switch (pos) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			break;
		default:
			return;
		}
		View v = menuLayout.getChildAt(pos);
		boolean visible = (v.getVisibility() == View.GONE);
		int state = visible ? View.VISIBLE : View.GONE;
		for (int i = 0; i < 5; ++i) {
			menuLayout.getChildAt(i).setVisibility(View.GONE);
		}
		v.setVisibility(state);
	}

	private void setDiaryTitle(String title) {
		setTitle(title);
	}

	private void showContentWithImages(String text) {
		SpannableString spannableString = new SpannableString(text);
		// Matches paths under filesDir/image/ that end in a dot and three word characters, taking
		// the shortest such run, such as ".../image/a.png".
		String pattern = getFilesDir().toString() + "/image/" + ".+?\\.\\w{3}";
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(text);

		while (m.find()) {
			Bitmap bitmap = null;
			// A path whose file no longer exists is shown as the file_broken drawable, so the span
			// still covers its text.
			File file = new File(m.group());
			if (!file.exists()) {
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.file_broken);
			} else {
				bitmap = BitmapFactory.decodeFile(m.group());
			}
			// add span
			ImageSpan span = new ImageSpan(this, bitmap);
			// The span covers the path text itself, so the stored text keeps the path while the
			// view shows the bitmap.
			spannableString.setSpan(span, m.start(), m.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		contentEdit.setText(spannableString);
	}

	/**
	 * Inserts the path as text at the cursor and covers all of it with one ImageSpan, the same
	 * form that showContentWithImages rebuilds on load. Returns false only when decoding throws.
	 */
	private boolean insertImage(String filename) {
		boolean b = false;
		Editable editable = contentEdit.getEditableText();
		int index = contentEdit.getSelectionStart();
		SpannableString ss = new SpannableString(filename);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeFile(filename);
		} catch (Exception e) {
			e.printStackTrace();
			return b;
		}
		ImageSpan imgSpan = new ImageSpan(this, bitmap);
		ss.setSpan(imgSpan, 0, filename.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		editable.insert(index, ss);
		b = true;
		return b;
	}

	/**
	 * Reads the title from the edit action bar and falls back to def_diary_title when the view is
	 * missing or the trimmed text is empty.
	 */
	final String getDiaryTitle() {
		TextView actionBarTitle = (TextView) getSupportActionBar()
				.getCustomView().findViewById(R.id.actionbar_edit_title);
		String title = null;
		if (actionBarTitle != null) {
			title = actionBarTitle.getText().toString().trim();
		}
		if (title == null || title.isEmpty()) {
			title = getResources().getString(R.string.def_diary_title);
		}
		return title;
	}

	private void initDao() {
		diaryStore = new DiaryDao(this);
	}

	private void initViews() {
		// This lookup searches the custom view that configureActionBar sets to the edit layout.
		ImageView diaryEditView = (ImageView) getSupportActionBar().getCustomView()
				.findViewById(R.id.actionbar_edit_icon);
		diaryEditView.setOnClickListener(new DiaryEditClickListener(this));

		setPaperButton = (Button) this
				.findViewById(R.id.diary_edit_setpaper_imgview_id);
		setPaperButton.setOnClickListener(this);
		setFontButton = (Button) this
				.findViewById(R.id.diary_edit_setfont_imgview_id);
		setFontButton.setOnClickListener(this);
		insertImageButton = (Button) this
				.findViewById(R.id.diary_edit_insertimg_btn_id);
		insertImageButton.setOnClickListener(this);

		paperLayout = (RelativeLayout) this
				.findViewById(R.id.diary_edit_rlay_paper_id);
		dateView = (TextView) this.findViewById(R.id.diary_edit_date_tview_id);
		weekView = (TextView) this.findViewById(R.id.diary_edit_week_tview_id);
		weatherView = (TextView) this
				.findViewById(R.id.diary_edit_weather_tview_id);
		contentEdit = (EditText) this
				.findViewById(R.id.diary_edit_content_tview_id);

		// Tapping the date or the weather text opens panel 4 or panel 2 through onClick.
		dateView.setOnClickListener(this);
		weatherView.setOnClickListener(this);

		// add menu views
		initMenuPanels();
	}

	private void initMenuPanels() {
		menuLayout = (LinearLayout) this
				.findViewById(R.id.diary_edit_menu_llay_id);
		// Clears the container so the five panels land at positions 0 to 4, the indices that
		// toggleMenuPanel and hideMenuPanels rely on.
		menuLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(this);
		View v1, v2, v3, v4, v5;
		v1 = inflater.inflate(R.layout.layout_menu_dv_font, null);
		v2 = inflater.inflate(R.layout.layout_menu_dv_paper, null);
		v3 = inflater.inflate(R.layout.layout_menu_dv_weather, null);
		v4 = inflater.inflate(R.layout.layout_menu_dv_more, null);
		v5 = inflater.inflate(R.layout.layout_menu_dv_date, null);
		v1.setVisibility(View.GONE);
		v2.setVisibility(View.GONE);
		v3.setVisibility(View.GONE);
		v4.setVisibility(View.GONE);
		v5.setVisibility(View.GONE);
		menuLayout.addView(v1, 0);
		menuLayout.addView(v2, 1);
		menuLayout.addView(v3, 2);
		menuLayout.addView(v4, 3);
		menuLayout.addView(v5, 4);

		// The panels are passed in the order font, paper, date, weather, more, which differs from
		// their layout positions.
		menuController = new EditMenuPanel(this, v1, v2, v5, v3, v4);
		menuController.setFontListener(new DiaryStyleListener(this));
		menuController.setPaperListener(new DiaryPaperListener(this));
		menuController.setWeatherListener(new DiaryWeatherListener(this));
		menuController.setExitListener(new DiarySaveListener(this));
		menuController.setDateListener(new DiaryDateListener(this));
	}

	/**
	 * Hides every open panel and reports whether any was open, and onKeyDown uses that result to
	 * decide what the back key does.
	 */
	private boolean hideMenuPanels() {
		boolean b = false;
		for (int i = 0; i < 5; ++i) {
			if (menuLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
				b = true;
				menuLayout.getChildAt(i).setVisibility(View.GONE);
			}
		}
		return b;
	}

	/**
	 * load diary
	 */
	private void loadDiary() {
		diaryEntry = new DiaryEntry();
		Bundle bundle = getIntent().getExtras();
		// The value -1 marks a new entry. Any other value is looked up in the store, so initDao
		// must have run first.
		int diaryId = bundle.getInt("START_EDIT_DIARY_ID");
		if (diaryId == -1) {
			diaryEntry.weather = getResources().getString(R.string.weather_sunny_str);
			String[] weeks = getResources().getStringArray(R.array.week_array);
			Calendar calendar = Calendar.getInstance();
			// The new entry's date is computed in GMT+8, whatever the device's time zone.
			calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
			calendar.setTimeInMillis(System.currentTimeMillis());
			// DAY_OF_WEEK runs from 1 for Sunday to 7, so the index into week_array runs from 0 to
			// 6.
			int wkno = calendar.get(Calendar.DAY_OF_WEEK) - 1;
			if (wkno < 0) {
				wkno = 0;
			}
			diaryEntry.weekday = weeks[wkno];
			// Calendar.MONTH is zero-based, hence the +1 in each format call.
			diaryEntry.date = formatDateTime(calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH) + 1,
					calendar.get(Calendar.DAY_OF_MONTH),
					calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE));
			// The sort time is built to the minute plus a random seconds field, as in generateFormatTime.
			diaryEntry.formatTime = generateFormatTime(calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH) + 1,
					calendar.get(Calendar.DAY_OF_MONTH),
					calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE));
			// The day field holds only year and month, as six digits from formatYearMonth.
			diaryEntry.day = formatYearMonth(calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH) + 1);
			// Defaults for a new entry. No paper background resource is set on the layout in this
			// branch.
			diaryEntry.textSize = 18;
			diaryEntry.textColor = 0xff1a1a1a;
			diaryEntry.textMargin = 5;
			diaryEntry.paperId = 0;
			// set these fields
			dateView.setText(diaryEntry.date);
			weekView.setText(diaryEntry.weekday);
			weatherView.setText(diaryEntry.weather);
			contentEdit.setTextColor(diaryEntry.textColor);
			contentEdit.setTextSize(diaryEntry.textSize);
		} else {
			diaryEntry = diaryStore.findById(diaryId);
			if (diaryEntry != null) {
				dateView.setText(diaryEntry.date);
				weekView.setText(diaryEntry.weekday);
				weatherView.setText(diaryEntry.weather);
				contentEdit.setTextColor(diaryEntry.textColor);
				contentEdit.setTextSize(diaryEntry.textSize);
				showContentWithImages(diaryEntry.text);
				contentEdit.setLineSpacing(diaryEntry.textMargin, 1.1f);
				// The modulo keeps any stored paperId inside paperIds, so with seven papers an id
				// of 9 would pick index 2.
				paperLayout
						.setBackgroundResource(DiaryResources.paperIds[diaryEntry.paperId
								% DiaryResources.paperIds.length]);
				setDiaryTitle(diaryEntry.title);
			}
		}
		// This runs for both new and loaded entries so the font panel starts from the entry's
		// size, margin and color.
		menuController.setFontStyle(diaryEntry.textSize, diaryEntry.textMargin, diaryEntry.textColor);
	}
	
	/**
	 * Zero-padded year and month are joined together, so year 12 and month 3 give "001203".
	 */
	public String formatYearMonth(int yy, int mm) {
		StringBuilder sb = new StringBuilder();
		sb.append(new DecimalFormat("0000").format(yy));
		sb.append(new DecimalFormat("00").format(mm));
		return sb.toString();
	}

	/**
	 * Builds "yyyy-MM-dd HH:mm" with zero padding, so hour 9 and minute 5 end in "09:05".
	 */
	public String formatDateTime(int yy, int mm, int dd, int hh, int minute) {
		StringBuilder sb = new StringBuilder();
		sb.append(new DecimalFormat("0000").format(yy)).append("-");
		sb.append(new DecimalFormat("00").format(mm)).append("-");
		sb.append(new DecimalFormat("00").format(dd)).append(" ");
		sb.append(new DecimalFormat("00").format(hh)).append(":");
		sb.append(new DecimalFormat("00").format(minute));
		return sb.toString();
	}

	@Override
	protected void configureActionBar(ActionBar actionBar) {
		actionBar.setCustomView(R.layout.layout_actionbar_edit);
	}

	/**
	 * Builds 14 digits in the form yyyyMMddHHmmss. The last two digits are a random second from 00
	 * to 59, not read from the clock.
	 */
	public String generateFormatTime(int yy, int mm, int dd, int hh, int minute) {
		StringBuilder sb = new StringBuilder();
		int sec = new Random().nextInt(60);
		sb.append(new DecimalFormat("0000").format(yy))
				.append(new DecimalFormat("00").format(mm));
		sb.append(new DecimalFormat("00").format(dd))
				.append(new DecimalFormat("00").format(hh));
		sb.append(new DecimalFormat("00").format(minute))
				.append(new DecimalFormat("00").format(sec));
		return sb.toString();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {	
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Request code 2 is the image pick that onClick starts.
			case 2:
				if (data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						String path = null;
						// Resolves the picked content URI to a file path through the MediaStore
						// DATA column. With no cursor the URI's own path is used, and an empty
						// path ends with an alert.
						String[] projection = { MediaStore.Images.Media.DATA };
						Cursor cursor = getContentResolver().query(uri,
								projection, null, null, null);
						if (cursor == null) {
							path = uri.getPath();
							if (path == null || path.isEmpty()) {
								showToast(R.string.toast_insert_img_exception_str, Style.ALERT);
								break;
							}
						} else {
							cursor.moveToFirst();
							int columnIndex = cursor
									.getColumnIndex(projection[0]);
							path = cursor.getString(columnIndex);
							cursor.close();
						}
						// The picked file goes through saveScaledImage, and the returned path goes
						// into the text instead of the original. A null result ends with an alert.
						String imagePath = DiaryUtils.saveScaledImage(this, path);
						if (imagePath == null) {
							showToast(R.string.toast_insert_img_exception_str, Style.ALERT);
							break;
						}
						insertImage(imagePath);
					} else {
						showToast(R.string.toast_insert_img_exception_str, Style.ALERT);
					}
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.diary_edit_setpaper_imgview_id:
			toggleMenuPanel(1);
			break;

		case R.id.diary_edit_setfont_imgview_id:
			toggleMenuPanel(0);
			break;

		case R.id.diary_edit_insertimg_btn_id:
			// Open panels are closed before the picker opens.
			hideMenuPanels();
			try {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 2);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;

		case R.id.diary_edit_date_tview_id:
			toggleMenuPanel(4);
			break;

		case R.id.diary_edit_weather_tview_id:
			toggleMenuPanel(2);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_diary_edit);
		// Order matters: loadDiary needs the views and menu panels from initViews and the DAO from
		// initDao.
		initViews();
		initDao();
		loadDiary();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.actionbar_menu_more, menu);
		int diaryId = getIntent().getExtras().getInt(
				"START_EDIT_DIARY_ID");
		// For an existing entry the title is set again once the menu is built.
		if (diaryId != -1) {
			if (diaryEntry != null) {
				setDiaryTitle(diaryEntry.title);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the DAO that onCreate opened.
		if (diaryStore != null) {
			diaryStore.close();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Back is always consumed. It closes any open panel, and when none is open it toggles the
		// more panel, so the back key never finishes this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!hideMenuPanels()) {
				toggleMenuPanel(3);
			}
			b = true;
		} else {
			// The menu key toggles the more panel and still passes to the superclass.
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				toggleMenuPanel(3);
			}
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			handled = true;
			break;
		case R.id.view_opm_more_id:
			// There is no break, so after toggling the more panel the item also goes to the
			// superclass, and its result is returned.
			toggleMenuPanel(3);
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void setTitle(CharSequence title) {
		// Writes to the same edit action bar title that getDiaryTitle reads back, and does nothing
		// without that view.
		TextView actionBarTitle = (TextView) getSupportActionBar()
				.getCustomView().findViewById(R.id.actionbar_edit_title);
		if (actionBarTitle != null) {
			actionBarTitle.setText(title);
		}
	}
}
