/*
 * Fills three text views from string resources and the installed versionName, then makes the
 * custom action bar icon close the screen.
 */
package com.zenvetra.xdiary.view;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the app name, installed version and contact line. Started from the "other" screen; the
 * action bar icon closes it.
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_about);

		// Stays empty if the package lookup fails, so the version line shows with a blank version.
		String versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		((TextView) findViewById(R.id.about_name_id)).setText(R.string.app_name);
		((TextView) findViewById(R.id.about_version_id))
				.setText(getString(R.string.info_about_version_str, versionName));
		((TextView) findViewById(R.id.about_contact_id)).setText(R.string.info_about_contact_str);
		// getCustomView must return a view that contains actionbar_icon, or this chain throws.
		getSupportActionBar().getCustomView().findViewById(R.id.actionbar_icon)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}
}
