/*
 * Shows the screen for changing the lock password. onCreate sets the layout, then
 * initViews sets the title, keeps the old, new and confirm EditTexts in package
 * fields, and wires the action-bar icon and OK button to SetLockClickListener. Then initReceiver
 * registers a SetLockReceiver. sendAction sends an implicit broadcast carrying only the given
 * action. onDestroy unregisters the receiver, so it relies on onCreate having run.
 */
package com.zenvetra.xdiary.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvetra.xdiary.stats.StatsManager;

public class DiarySetLockActivity extends BaseActivity {

	protected BroadcastReceiver receiver;

	/**
	 * These three fields are left package-visible, so SetLockClickListener, built with this
	 * activity, can read what was entered.
	 */
	EditText oldPasswordView;
	EditText newPasswordView;
	EditText confirmPasswordView;

	/**
	 * The intent carries only the action, with no extras or target component, so any receiver
	 * registered for that action gets it.
	 */
	void sendAction(String action) {

		Intent intent = new Intent();
		intent.setAction(action);
		this.sendBroadcast(intent);
	}

	protected void onDestroy() {

		try {
			StatsManager.onDestroy(this);

		} catch (Exception exception) {
			exception.printStackTrace();

		}
		
		super.onDestroy();
		// Unregisters the receiver set up in initReceiver. The platform throws if it was never
		// registered.
		unregisterReceiver(receiver);
	}

	public boolean onOptionsItemSelected(final MenuItem _menuItem) {
		boolean optionSelected = true;

		switch (_menuItem.getItemId()) {

		// The up/home item just closes the screen without saving anything.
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

		receiver = new SetLockReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("");
		registerReceiver(receiver, intentFilter);
	}

	/**
	 * Writes the title into the custom action-bar view. It does nothing if that view is missing.
	 * The setTitle(int) call in initViews reaches this override through Activity.
	 */
	public void setTitle(CharSequence title) {
		TextView titleTextView = (TextView) getSupportActionBar().getCustomView()
				.findViewById(R.id.actionbar_title);
		if (titleTextView != null)
			titleTextView.setText(title);
	}

	private void initViews() {

		setTitle(R.string.label_modify_lock_password_str);

		ImageView menuView = (ImageView) getSupportActionBar().getCustomView()
				.findViewById(R.id.actionbar_icon);
		menuView.setOnClickListener(new SetLockClickListener(this));

		oldPasswordView = (EditText) this.findViewById(R.id.lock_set_old_pwd_id);
		newPasswordView = (EditText) this.findViewById(R.id.lock_set_new_pwd_id);
		confirmPasswordView = (EditText) this
				.findViewById(R.id.lock_set_new_pwd_again_id);

		// The OK button and the icon share one listener type, which tells them apart itself.
		Button okButton = (Button) this.findViewById(R.id.lock_set_okbtn_id);
		okButton.setOnClickListener(new SetLockClickListener(this));
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_activity_set_lock);

		// Views must be bound before anything else so the fields are non-null when a click
		// arrives.
		initViews();

		initReceiver();

	}
}
