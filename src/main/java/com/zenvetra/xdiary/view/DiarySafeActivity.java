/*
 * Shows the data-safety screen: export, import, PDF export and viewing, and the lock-password
 * controls. onCreate inflates the layout, wires every button, the checkbox and the action-bar icon
 * to SafeClickListener, stores a PdfExportHandler and a BackupHandler in static fields, and
 * registers PasswordChangeReceiver for DiaryConstants.actionRefreshPasswordTips.
 * getMaskedPassword, updatePdfButtonVisibility and openPdf are package-private so other classes in
 * this package can reach them. onDestroy unregisters the receiver, so registration must have
 * happened in onCreate.
 */
package com.zenvetra.xdiary.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import de.keyboardsurfer.android.widget.crouton.Style;
import com.zenvetra.xdiary.stats.StatsManager;
import com.zenvetra.xdiary.util.DiaryConstants;
import com.zenvetra.xdiary.util.DiarySettings;

import java.io.File;

import de.keyboardsurfer.android.widget.crouton.Crouton;

public class DiarySafeActivity extends BaseActivity {

	/**
	 * Static, so every new instance overwrites both handlers in initHandlers. Any code reading
	 * them gets the most recently created screen's handlers.
	 */
	static Handler pdfExportHandler;
	static Handler backupHandler;
	protected BroadcastReceiver receiver;

	ProgressDialog progressDialog = null;

	protected void onDestroy() {

		try {
			StatsManager.onDestroy(this);

		} catch (Exception exception) {
			exception.printStackTrace();

		}
		
		super.onDestroy();
		
		// Pairs with initReceiver in onCreate; unregistering a receiver that was never
		// registered makes the platform throw.
		unregisterReceiver(receiver);
	}

	public boolean onOptionsItemSelected(final MenuItem _menuItem) {
		boolean optionSelected = true;

		switch (_menuItem.getItemId()) {

		// The action-bar home/up item closes this screen; other items go to the base class.
		case android.R.id.home:
			finish();
			break;

		default:
			optionSelected = super.onOptionsItemSelected(_menuItem);
		}

		return optionSelected;
	}

	public boolean onCreateOptionsMenu(final Menu _menu) {
		return super.onCreateOptionsMenu(_menu);
	}

	protected void onPause() {
		super.onPause();
		com.tencent.stat.StatService.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		com.tencent.stat.StatService.onResume(this);
	}

	private void initReceiver() {
		receiver = new PasswordChangeReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(DiaryConstants.actionRefreshPasswordTips);
		registerReceiver(receiver, intentFilter);
	}

	/**
	 * Writes into the custom action-bar title view rather than the window title. If that view is
	 * absent, the call does nothing. Activity.setTitle(int) resolves the string and lands here
	 * too.
	 */
	public void setTitle(CharSequence title) {
		TextView titleTextView = (TextView) getSupportActionBar().getCustomView()
				.findViewById(R.id.actionbar_title);
		if (titleTextView != null)
			titleTextView.setText(title);
	}

	private void initViews() {

		// The resource id overload ends up in the CharSequence override above.
		setTitle(R.string.label_data_safe_str);
		
		
		ImageView menuView = (ImageView) getSupportActionBar().getCustomView()
				.findViewById(R.id.actionbar_icon);
		menuView.setOnClickListener(new SafeClickListener(this));

		((Button) findViewById(R.id.dsafe_export_data_btn_id))
				.setOnClickListener(new SafeClickListener(this));

		((Button) findViewById(R.id.dsafe_import_data_btn_id))
				.setOnClickListener(new SafeClickListener(this));

		((Button) findViewById(R.id.dsafe_export_pdf_btn_id))
				.setOnClickListener(new SafeClickListener(this));

		((Button) findViewById(R.id.dsafe_view_pdf_btn_id))
				.setOnClickListener(new SafeClickListener(this));

		((Button) findViewById(R.id.dsafe_modify_password_btn_id))
				.setOnClickListener(new SafeClickListener(this));

		((CheckBox) findViewById(R.id.dsafe_switch_password_cbox_id))
				.setOnClickListener(new SafeClickListener(this));

		((CheckBox) findViewById(R.id.dsafe_switch_password_cbox_id))
				.setChecked(DiarySettings.isPasswordEnabled(this));

		// The masked password is filled into the format string, so the hint never shows the full
		// value.
		String tips = String.format(
				getResources().getString(R.string.button_text_modify_pwd_arg_str),
				getMaskedPassword());
		((TextView) findViewById(R.id.dsafe_modify_password_tips_id))
				.setText(tips);

		updatePdfButtonVisibility();
	}

	private void initHandlers() {

		pdfExportHandler = new PdfExportHandler(this);

		backupHandler = new BackupHandler(this);

	}

	/**
	 * A password equal to def_diary_password is returned as is. Otherwise the last two characters
	 * are masked: "secret" gives "secr**", "ab" gives "a*", and a one-character or empty password
	 * gives "*".
	 */
	final String getMaskedPassword() {
		String password = DiarySettings.getPassword(this);
		if (!password
				.equals(getResources().getString(R.string.def_diary_password))) {
			if (password.length() > 2)
				password = password.substring(0, password.length() - 2) + "**";
			else if (password.length() == 2)
				password = password.substring(0, 1) + "*";
			else
				password = "*";
		}

		return password;
	}

	final void updatePdfButtonVisibility() {
		Button pdfButton = (Button) findViewById(R.id.dsafe_view_pdf_btn_id);
		String pdfPath = DiarySettings.getPdfFilePath(this);
		// This only ever makes the button visible. The button stays in its layout state when no
		// path is stored or the file is gone.
		if (pdfPath != null) {
			File PdfFile = new File(pdfPath);
			if (PdfFile.exists()) {
				pdfButton.setVisibility(View.VISIBLE);
			}
		}
	}

	final void openPdf() {
		String fpath = DiarySettings.getPdfFilePath(this);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The stored path becomes a file Uri tagged as a PDF, so any installed viewer for that
		// type can be chosen.
		intent.setDataAndType(Uri.fromFile(new File(fpath)), "application/pdf");
		try {
			startActivity(intent);
		} catch (Exception e) {
			Crouton.makeText(this, R.string.toast_pdf_no_reader_str, Style.ALERT).show();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set first because initViews looks up its views.
		setContentView(R.layout.layout_activity_diary_safe);

		initViews();

		initHandlers();

		initReceiver();

	}
}
