/*
 * Runs the main screen: a flipping pager of fragments under a navigation drawer. onCreate sets the
 * layout, checks silently for updates, starts StatsManager, and builds the drawer with its titles
 * and NavDrawerToggle. It then fills the fragment list, sets up the pager with MainPagerAdapter
 * and this activity as page listener, and wires the drawer buttons to NavClickListener. The titles
 * are loaded before the pager so the page callback onPageSelected can use them. Lifecycle and
 * configuration events are forwarded to drawerToggle. Back is routed through an exit check that
 * depends on StatsManager.isStarted.
 */
package com.zenvetra.xdiary.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvetra.xdiary.library.JazzyViewPager;
import com.zenvetra.xdiary.library.TransitionEffect;
import com.zenvetra.xdiary.stats.StatsManager;
import com.zenvetra.xdiary.update.UpdateManager;
import com.zenvetra.xdiary.util.DiarySettings;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	FragmentManager fragmentManager;
	private PagerAdapter pagerAdapter;
	JazzyViewPager pager;
	/**
	 * Raw list of page fragments; index 0 is DiaryMainFragment, added before the adapter is
	 * created with this activity.
	 */
	ArrayList fragments;

	DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;

	/**
	 * Titles cached once in initDrawer and swapped in by the page callback onPageSelected.
	 */
	String userTitle;
	String squareTitle;
	String settingsTitle;

	private void checkUpdate() {

		new UpdateManager(this).checkUpdateSilently();

	}

	private void initFragments() {

		fragments = new ArrayList();
		// Inserted at index 0 so the diary fragment is the first page shown by setCurrentItem(0).
		fragments.add(0, new DiaryMainFragment());
	}

	private void initPager() {
		pager = (JazzyViewPager) findViewById(R.id.main_pager_id);
		fragmentManager = getSupportFragmentManager();
		pagerAdapter = new MainPagerAdapter(this);
		pager.setTransitionEffect(TransitionEffect.FlipHorizontal);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		// Starts on the diary page, which matches the userTitle set in initDrawer.
		pager.setCurrentItem(0);
	}

	private void initDrawer() {

		userTitle = DiarySettings.getDiaryName(this);
		squareTitle = this.getResources().getString(
				R.string.info_bbs_square_str);
		settingsTitle = this.getResources().getString(
				R.string.info_user_setting_str);

		// userTitle is the stored diary name, not a fixed resource, so the title follows the
		// user's setting.
		setTitle(userTitle);

		this.drawerLayout = (DrawerLayout) findViewById(R.id.main_drawerlayout_id);
		drawerLayout.setDrawerShadow(R.drawable.icon_drawer_shadow, Gravity.START);
		this.drawerToggle = new NavDrawerToggle(this, this, drawerLayout,
				R.drawable.icon_drawer, R.string.drawer_open,
				R.string.drawer_close);
		drawerLayout.setDrawerListener(this.drawerToggle);

		ImageView leftImage = (ImageView) getSupportActionBar().getCustomView()
				.findViewById(R.id.actionbar_icon);
		leftImage.setImageResource(R.drawable.icon_drawer);
		// Both the icon and its surrounding layout get a NavClickListener, so a tap anywhere in
		// that area is handled.
		leftImage.setOnClickListener(new NavClickListener(this));

		getSupportActionBar().getCustomView()
				.findViewById(R.id.actionbar_icon_layout)
				.setOnClickListener(new NavClickListener(this));
	}

	final void toggleNaviDrawer() {
		View drawer = findViewById(R.id.main_navidrawer_llay_id);
		if (drawerLayout.isDrawerOpen(drawer))
			drawerLayout.closeDrawers();
		else
			drawerLayout.openDrawer(drawer);
	}

	private void initNaviDrawerButtons() {

		((TextView) findViewById(R.id.main_navidrawer_headtext_id))
				.setText(R.string.app_name);
		((ImageView) findViewById(R.id.main_navidrawer_btn_headlogo_id))
				.setImageResource(R.drawable.ic_launcher);

		Button diaryButton = (Button) findViewById(R.id.main_navidrawer_btn_go2diary_id);
		Button squareButton = (Button) findViewById(R.id.main_navidrawer_btn_go2squre_id);
		Button dataSafeButton = (Button) findViewById(R.id.main_navidrawer_btn_datasafe_id);
		Button mysettingButton = (Button) findViewById(R.id.main_navidrawer_btn_mysetting_id);
		Button otherButton = (Button) findViewById(R.id.main_navidrawer_btn_other_id);

		diaryButton.setOnClickListener(new NavClickListener(this));
		squareButton.setOnClickListener(new NavClickListener(this));
		dataSafeButton.setOnClickListener(new NavClickListener(this));
		mysettingButton.setOnClickListener(new NavClickListener(this));
		otherButton.setOnClickListener(new NavClickListener(this));
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Page callback: position 0 shows the diary name and 1 the square title. Any other position
	 * leaves the title unchanged; settingsTitle is never chosen here.
	 */
	public void onPageSelected(int position) {
		if (position == 0)
			setTitle(userTitle);
		else if (position == 1)
			setTitle(squareTitle);
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The new configuration is passed on to the drawer toggle after the base class handles it.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_activity_main);

		checkUpdate();

		// Started before the drawer and pager are built; onKeyDown later branches on
		// StatsManager.isStarted.
		StatsManager.start(this);

		initDrawer();

		initFragments();

		initPager();

		initNaviDrawerButtons();
	}

	protected void onDestroy() {

		try {
			StatsManager.onDestroy(this);

		} catch (Exception exception) {
			exception.printStackTrace();

		}
		
		super.onDestroy();
	}

	/**
	 * Always returns true, so every key, not just back, is consumed here and never reaches the
	 * default handling. On back, a started StatsManager closes at once; otherwise an exit
	 * confirmation dialog is shown. If the check or the dialog throws, the screen closes anyway.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			try {
				if(StatsManager.isStarted()){
					this.finish();
				}
				else{
					new AlertDialog.Builder(this)
					.setTitle(R.string.info_text_exit_tips_str)
					.setMessage(R.string.info_text_exit_ask_str)
					.setPositiveButton(R.string.button_text_ok_str,
							new ExitConfirmListener(
									this))
					.setNegativeButton(R.string.button_text_cancel_str,
							new ExitCancelListener(
									this)).create().show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.finish();
			}

		}

		return true;
	}

	public boolean onOptionsItemSelected(MenuItem _menuItem) {
		boolean optionSelected = true;

		// When drawerToggle.onOptionsItemSelected(_menuItem) returns true, the item is treated as handled and
		// optionSelected stays true.
		if (!drawerToggle.onOptionsItemSelected(_menuItem)) {
			switch (_menuItem.getItemId()) {

			case android.R.id.home:
				finish();
				break;

			case R.id.actbar_menu_main_create_id: {
				// create a new diary
				Intent intent = new Intent(this, DiaryEditActivity.class);
				// -1 is the same no-entry sentinel that DiaryViewActivity uses for
				// START_EDIT_DIARY_ID.
				intent.putExtra("START_EDIT_DIARY_ID", -1);
				startActivity(intent);
				optionSelected = super.onOptionsItemSelected(_menuItem);
			}
				break;

			default:
				optionSelected = super.onOptionsItemSelected(_menuItem);
			}
		}

		return optionSelected;
	}

	public boolean onCreateOptionsMenu(final Menu _menu) {
		getMenuInflater().inflate(R.menu.actionbar_menu_main, _menu);
		return super.onCreateOptionsMenu(_menu);
	}

	protected void onPause() {
		super.onPause();
		com.tencent.stat.StatService.onPause(this);
	}

	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Called after onCreate and the restore step, so drawerToggle acts on the drawer's
		// restored state.
		drawerToggle.syncState();
	}

	protected void onResume() {
		super.onResume();
		com.tencent.stat.StatService.onResume(this);
	}

	/**
	 * Writes into the custom action-bar title view. It does nothing if that view is absent.
	 */
	public void setTitle(CharSequence title) {
		TextView titleTextView = (TextView) getSupportActionBar().getCustomView()
				.findViewById(R.id.actionbar_title);
		if (titleTextView != null)
			titleTextView.setText(title);
	}
}
