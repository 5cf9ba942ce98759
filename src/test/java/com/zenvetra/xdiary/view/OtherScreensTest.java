package com.zenvetra.xdiary.view;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenvetra.xdiary.data.KeyValuePair;
import com.zenvetra.xdiary.waterfall.XListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "other" screen, the suggestion screen and the note list. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private HttpServer server;

	@After
	public void stopServer() {
		// stop(0) shuts the server down at once, so the next test can bind the same port.
		if (server != null)
			server.stop(0);
	}

	/** Serves the version file at update_url (which points at this machine); a null answer gives 404. */
	private volatile String answer;

	private void serveVersion(String version) throws Exception {
		// The answer is set before the early return, so calling again on a running server just
		// changes the reply.
		answer = version;
		if (server != null)
			return;
		// The address and port must match where update_url points, or the check never reaches this
		// server.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
		server.createContext("/xdiary/version.txt", ex -> {
			String v = answer;
			byte[] body = v == null ? new byte[0] : v.getBytes("UTF-8");
			// For a null answer this sends 404 with length -1, which HttpExchange takes as no
			// body. The write of zero bytes then adds nothing.
			ex.sendResponseHeaders(v == null ? 404 : 200, v == null ? -1 : body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
	}

	/** Clicks the update button and waits for the toast the background check posts. */
	private String checkUpdate(DiaryOtherActivity a) throws Exception {
		// Clears earlier toasts, so the null check below waits only for the toast this click
		// produces.
		ShadowToast.reset();
		a.findViewById(R.id.other_update_btn_id).performClick();
		// Polls up to 200 times at 50 ms each, about 10 seconds. Every round idles the main looper
		// so the toast posted from the background check can run.
		for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Returns null if no toast appeared within the wait.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void otherScreenUpdateRateShareAbout() throws Exception {
		DiaryOtherActivity a = Robolectric.buildActivity(DiaryOtherActivity.class).setup().get();
		serveVersion("9.9");
		// 9.9 is reported as newer than the installed version.
		assertEquals("New version 9.9 is available", checkUpdate(a));

		a.findViewById(R.id.other_comment_btn_id).performClick();
		Intent market = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.zenvetra.xdiary", market.getDataString());

		a.findViewById(R.id.other_share_btn_id).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("XDiary", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(app.getString(R.string.Diary_share_str), send.getStringExtra(Intent.EXTRA_TEXT));

		a.findViewById(R.id.other_about_btn_id).performClick();
		Intent about = shadowOf(a).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		AboutActivity b = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		// The action bar icon closes the about screen.
		b.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_icon).performClick();
		assertTrue(b.isFinishing());
	}

	@Test
	public void updateCheckOlderOrSameVersionOrFailure() throws Exception {
		DiaryOtherActivity a = Robolectric.buildActivity(DiaryOtherActivity.class).setup().get();
		// Serving the installed versionName, then an older 0.4, both count as up to date. A 404
		// counts as a failed check.
		String current = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		serveVersion(current);
		assertEquals("You have the latest version", checkUpdate(a));
		serveVersion("0.4");
		assertEquals("You have the latest version", checkUpdate(a));
		serveVersion(null);
		assertEquals("Could not check for updates", checkUpdate(a));
	}

	private SuggestActivity suggest() {
		Intent intent = new Intent(app, SuggestActivity.class);
		return Robolectric.buildActivity(SuggestActivity.class, intent).setup().get();
	}

	private static void submit(SuggestActivity a, String content) {
		// Resets toasts, so each assertion sees only what this submission showed.
		ShadowToast.reset();
		((EditText) a.findViewById(R.id.suggest_content_id)).setText(content);
		a.findViewById(R.id.suggest_submit_btn_id).performClick();
	}

	private void setNetwork(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network stands for being offline. Otherwise a connected Wi-Fi network is
		// reported.
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED) : null);
	}

	@Test
	public void suggestionChecksThanksAndBackMenu() {
		SuggestActivity a = suggest();
		setNetwork(true);
		// Text made only of spaces counts as empty.
		submit(a, "   ");
		assertEquals("Please write your suggestion", ShadowToast.getTextOfLatestToast());
		setNetwork(false);
		submit(a, "More colours");
		assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
		// Without a network the screen stays open, so the text can be sent again.
		assertFalse(a.isFinishing());
		setNetwork(true);
		submit(a, "More colours");
		assertEquals("Thank you for your suggestion", ShadowToast.getTextOfLatestToast());
		// A successful submit thanks the user and closes the screen.
		assertTrue(a.isFinishing());

		// the action bar's "more" item opens the popup; its back item finishes
		SuggestActivity b = suggest();
		// The action bar's "more" item opens a popup. Its listener is called directly with the
		// back item.
		shadowOf(b).clickMenuItem(R.id.view_opm_more_id);
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener()
				.onMenuItemClick(popup.getMenu().findItem(R.id.view_opm_back_id));
		assertTrue(b.isFinishing());
	}

	@Test
	public void emptySuggestionWithoutNetworkOnlyAsksForText() {
		SuggestActivity a = suggest();
		setNetwork(false);
		submit(a, "");
		// Only one toast appears: the empty-text check comes before the network check, so no
		// network toast follows.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Please write your suggestion", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noteListShowsSixNotesAndTakesClicks() {
		Intent intent = new Intent(app, NoteListActivity.class);
		NoteListActivity a = Robolectric.buildActivity(NoteListActivity.class, intent).setup().get();
		XListView list = a.findViewById(R.id.note_list_xlistview_id);
		ListAdapter adapter = list.getAdapter();
		// the add button, then the six notes, no header or footer left
		assertEquals(7, adapter.getCount());
		assertEquals(0, list.getHeaderViewsCount());
		assertEquals(0, list.getFooterViewsCount());
		assertNull(adapter.getItem(0));
		for (int i = 1; i <= 6; i++) {
			KeyValuePair note = (KeyValuePair) adapter.getItem(i);
			View row = adapter.getView(i, null, list);
			TextView title = row.findViewById(R.id.note_adapter_tview_id);
			// Each note row's title is its KeyValuePair key, and every row shows the same fixed
			// date text.
			assertEquals(note.key, title.getText().toString());
			assertEquals("08/21", ((TextView) row.findViewById(R.id.note_adapter_date_id)).getText());
		}
		// a click reaches the activity's listener, which does nothing with it
		assertTrue(list.performItemClick(adapter.getView(3, null, list), 3, 3));
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());
	}
}
