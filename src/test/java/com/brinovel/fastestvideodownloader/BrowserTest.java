/*
 * Robolectric tests of the browser screen: the first-run tutorial, tabs kept across a restart, the
 * user agent picked in settings, a link intent surviving recreation, and how the tab's
 * WebViewClient treats navigation under each redirection setting. The helpers drive the UI the way
 * a user would: click a list item, press an alert button, then run the paused main looper so
 * posted work takes effect. Activities share state only through the "APP_SETTINGS" preferences,
 * which the tests read and edit directly, and the current tab is read through the static
 * MainActivity.getCurrentTab.
 */
package com.brinovel.fastestvideodownloader;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.brinovel.fastestvideodownloader.Miscleneous.Preference_Manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
	/**
	 * Mode 0 is MODE_PRIVATE; the tests expect the activities to keep their settings in this file,
	 * so edits made here are what they read.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("APP_SETTINGS", 0);
	}

	/**
	 * idleFor moves the paused main looper's clock forward by ms and runs every task due by then,
	 * so idle(0) only runs what is already queued.
	 */
	static void idle(long ms) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void click(ListView l, int pos) {
		// performItemClick needs a row view, so one is built from the adapter for that position;
		// the position doubles as the item id.
		l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
		idle(0);
	}

	/** The list of the ListViewDialog shown last. */
	static ListView dialogList() {
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.OptionListView);
	}

	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle(0);
	}

	@Test
	public void firstLaunchShowsTutorialUntilItsNextPassesTheLastPage() {
		// With no FIRST_TIME stored, setting up the activity is expected to start Wizard_Page as
		// its next activity.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent wizard = shadowOf(main).getNextStartedActivity();
		assertEquals(Wizard_Page.class.getName(), wizard.getComponent().getClassName());
		Wizard_Page page = Robolectric.buildActivity(Wizard_Page.class, wizard).setup().get();
		// Five clicks on Next keep the wizard open; the sixth finishes it and stores FIRST_TIME as
		// false, so a later launch starts nothing.
		for (int x = 0; x < 5; x++)
			page.findViewById(R.id.Next_Button).performClick();
		assertFalse(page.isFinishing());
		page.findViewById(R.id.Next_Button).performClick();
		assertTrue(page.isFinishing());
		assertFalse(prefs().getBoolean(Preference_Manager.FIRST_TIME, true));
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void tabsSurviveRestartSwitchAndCloseButOneStays() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		c.get().findViewById(R.id.menu_button).performClick();
		// Item 0 of the menu dialog opens a second tab.
		click(dialogList(), 0); // New Tab
		assertEquals(2, c.get().tabs.size());
		// Tearing the activity down fully is what lets the next one restore both tabs, with the
		// second one still current.
		c.pause().stop().destroy();

		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(2, a.tabs.size());
		assertSame(a.tabs.get(1), MainActivity.getCurrentTab());
		a.findViewById(R.id.tabs_button).performClick();
		click(dialogList(), 0);
		assertSame(a.tabs.get(0), MainActivity.getCurrentTab());
		a.findViewById(R.id.tabs_button).performClick();
		ListView l = dialogList();
		// Long-clicking position 1 closes the second tab; the next long-click targets the only tab
		// left, and the test expects that tab to remain and stay current.
		l.getOnItemLongClickListener().onItemLongClick(l, null, 1, 1);
		l.getOnItemLongClickListener().onItemLongClick(l, null, 0, 0);
		assertEquals(1, a.tabs.size());
		assertSame(a.tabs.get(0), MainActivity.getCurrentTab());
	}

	@Test
	public void userAgentChosenInSettingsReachesEveryTabOnResume() {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/"));
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, link).setup();
		// The activity is paused before settings change so that the later resume is where the new
		// user agent has to be applied to each tab.
		c.pause();
		Settings_Activity s = Robolectric.buildActivity(Settings_Activity.class).setup().get();
		// Settings item 0 opens the user agent list, and item 2 of it is expected to select
		// DEVICE_USER_AGENT[2].
		click((ListView) s.findViewById(R.id.setting_list), 0);
		click(dialogList(), 2);
		// Advances 800 ms so any delayed work the choice posts has run before the browser resumes.
		idle(800);
		c.resume();
		// The link intent opened a tab of its own next to the first, hence two tabs to check.
		assertEquals(2, c.get().tabs.size());
		for (WebView tab : c.get().tabs)
			assertEquals(Settings_Activity.DEVICE_USER_AGENT[2], tab.getSettings().getUserAgentString());
	}

	@Test
	public void linkIsHeldByOneTabAfterTheScreenIsRecreated() {
		String url = "https://maps.example.net/route/9";
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup();
		// recreate() rebuilds the activity with the same intent; the link must end up in one tab,
		// not be opened again.
		c.recreate();
		int holding = 0;
		for (WebView tab : c.get().tabs)
			if (url.equals(tab.getUrl()))
				holding++;
		assertEquals(1, holding);
	}

	/**
	 * A bare main-frame GET with no headers; gesture decides what hasGesture reports, which the
	 * last check in the redirection test depends on.
	 */
	static WebResourceRequest request(final String url, final boolean gesture) {
		return new WebResourceRequest() {
			public Uri getUrl() { return Uri.parse(url); }
			public boolean isForMainFrame() { return true; }
			public boolean isRedirect() { return false; }
			public boolean hasGesture() { return gesture; }
			public String getMethod() { return "GET"; }
			public Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
		};
	}

	@Test
	public void pageStartedNavigationFollowsRedirectionSetting() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView tab = MainActivity.getCurrentTab();
		WebViewClient client = shadowOf(tab).getWebViewClient();
		String home = tab.getUrl(), url = "https://example.com/next";

		// With setting 0 the load is taken over and opened in a new, current tab, while the tab
		// that asked keeps its page.
		prefs().edit().putInt(Preference_Manager.IS_REDIRECTING_ALLOWED, 0).commit();
		assertTrue(client.shouldOverrideUrlLoading(tab, request(url, false)));
		assertEquals(2, a.tabs.size());
		assertEquals(url, MainActivity.getCurrentTab().getUrl());
		assertEquals(home, tab.getUrl());

		prefs().edit().putInt(Preference_Manager.IS_REDIRECTING_ALLOWED, 1).commit();
		// Setting 1 returns false, so the WebView is left to load the url itself.
		assertFalse(client.shouldOverrideUrlLoading(tab, request(url, false)));

		// Setting 3 and a missing setting both take over the load and do nothing else: no tab is
		// added and the page stays.
		prefs().edit().putInt(Preference_Manager.IS_REDIRECTING_ALLOWED, 3).commit();
		assertTrue(client.shouldOverrideUrlLoading(tab, request(url, false)));
		prefs().edit().remove(Preference_Manager.IS_REDIRECTING_ALLOWED).commit();
		assertTrue(client.shouldOverrideUrlLoading(tab, request(url, false)));
		assertEquals(home, tab.getUrl());
		assertEquals(2, a.tabs.size());

		// Setting 2 holds the load until the user answers; the positive button then loads the url
		// in the same tab.
		prefs().edit().putInt(Preference_Manager.IS_REDIRECTING_ALLOWED, 2).commit();
		assertTrue(client.shouldOverrideUrlLoading(tab, request(url, false)));
		assertEquals(home, tab.getUrl());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(url, tab.getUrl());

		// With a user gesture the load is left to the WebView even while setting 2 is stored.
		assertFalse(client.shouldOverrideUrlLoading(tab, request(url, true)));
	}
}
