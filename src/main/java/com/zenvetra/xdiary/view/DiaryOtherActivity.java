/*
 * Shows the other-options screen with update, comment, share and about buttons, each wired to its
 * own OtherClickListener, as is the action bar icon. A DiaryOtherReceiver is registered in
 * onCreate and unregistered in onDestroy, and statistics calls run in the pause, resume and
 * destroy steps.
 */
package com.zenvetra.xdiary.view;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvetra.xdiary.R;
import com.zenvetra.xdiary.stats.StatsManager;
import com.tencent.stat.StatService;

public class DiaryOtherActivity extends BaseActivity {

	/**
	 * Kept so that onDestroy can unregister the same instance that initReceiver registered.
	 */
	protected BroadcastReceiver receiver;

	private void initReceiver() {
		receiver = new DiaryOtherReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("");
		registerReceiver(receiver, filter);
	}

	private void initViews() {
		// Activity.setTitle(int) passes the resolved string to the override below, which writes to
		// the custom action bar title.
		setTitle(R.string.label_other_str);
		ImageView icon = (ImageView) getSupportActionBar()
				.getCustomView().findViewById(R.id.actionbar_icon);
		icon.setOnClickListener(new OtherClickListener(this));
		Button btn = (Button) findViewById(R.id.other_update_btn_id);
		btn.setOnClickListener(new OtherClickListener(this));
		btn = (Button) findViewById(R.id.other_comment_btn_id);
		btn.setOnClickListener(new OtherClickListener(this));
		btn = (Button) findViewById(R.id.other_share_btn_id);
		btn.setOnClickListener(new OtherClickListener(this));
		btn = (Button) findViewById(R.id.other_about_btn_id);
		btn.setOnClickListener(new OtherClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_other);
		initViews();
		initReceiver();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// A stats failure is printed and swallowed so that super.onDestroy and the unregister call
		// still run.
		try {
			StatsManager.onDestroy(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
		// Pairs with registerReceiver in initReceiver, and leaving it out would leak the receiver
		// past this activity.
		unregisterReceiver(receiver);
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
		TextView actionBarTitle = (TextView) getSupportActionBar()
				.getCustomView().findViewById(R.id.actionbar_title);
		// Without the custom title view the title is left unchanged.
		if (actionBarTitle != null) {
			actionBarTitle.setText(title);
		}
	}
}
