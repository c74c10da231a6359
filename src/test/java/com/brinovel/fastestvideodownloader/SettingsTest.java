/*
 * Exercises the rows of Settings_Activity's list: each test clicks a row by position, answers the
 * dialog it opens and reads back what was stored through prefs. Positions map to settings by index
 * (0 user agent, 1 sound, 2 layout swap, 3 download mode, 4 redirects, 7 bookmark clearing, 8
 * thread count, 9 colour theme, 10 block size, 11 and 13 folder choosers, 12 and 14 folder resets,
 * 16 About), so reordering the list breaks these tests. A fresh activity is built before each
 * test, and the click, dialog and answer helpers come from BrowserTest.
 */
package com.brinovel.fastestvideodownloader;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brinovel.fastestvideodownloader.Listeners.Constants;
import com.brinovel.fastestvideodownloader.Miscleneous.Preference_Manager;
import com.brinovel.fastestvideodownloader.Miscleneous.Theme_Utils;
import com.brinovel.fastestvideodownloader.util.DB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static com.brinovel.fastestvideodownloader.BrowserTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	Settings_Activity s;

	@Before
	public void open() {
		// setup brings the activity to the resumed state, so its list is laid out and clickable.
		s = Robolectric.buildActivity(Settings_Activity.class).setup().get();
	}

	void row(int pos) {
		click((ListView) s.findViewById(R.id.setting_list), pos);
	}

	/** A settings row whose ListViewDialog closes itself 700 ms after its row is picked. */
	void pick(int settingsRow, int dialogRow) {
		row(settingsRow);
		click(dialogList(), dialogRow);
		idle(800);
		// No button is pressed, so a still-open dialog here means it failed to close itself.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void listDialogRowsStoreTheChoice() {
		pick(0, 3);
		assertEquals(3, prefs().getInt(Preference_Manager.USER_AGENT, -1));
		row(1);
		ListView sound = dialogList();
		for (int x = 0; x < sound.getCount(); x++)
			if ("Set Sound Off".equals(sound.getItemAtPosition(x)))
				click(sound, x);
		idle(800);
		// A new service instance is built after the choice so its default sound is read from the
		// stored setting; null stands for sound off.
		assertNull(Robolectric.buildService(Download_Service.class).create().startCommand(0, 1).get().get_Default_Sound());
		pick(2, 1);
		assertEquals(1, prefs().getInt(Preference_Manager.SWAP_LAYOUT, -1));
		pick(4, 2);
		assertEquals(2, prefs().getInt(Preference_Manager.IS_REDIRECTING_ALLOWED, -1));
		row(8);
		// The thread count is stored as position plus one: picking row 4 gives 5 threads.
		click(ShadowAlertDialog.getLatestAlertDialog().getListView(), 4);
		assertEquals(5, prefs().getInt(Preference_Manager.THREAD_COUNTS_KEY, -1));
		row(9);
		ViewGroup grid = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		((ViewGroup) grid.getChildAt(0)).getChildAt(1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
		assertEquals(Color.parseColor("#0c9afe"), Theme_Utils.get_Color_Theme(s));
	}

	@Test
	public void alertDialogRowsStoreTheAnswer() {
		row(3);
		answer(BUTTON_NEGATIVE);
		assertFalse(prefs().getBoolean(Preference_Manager.DOWNLOAD_MODE, true));
		row(10);
		// Block size row 0 is stored as soon as it is picked (32768), while row 3 leaves 32768 in
		// place until its follow-up question is confirmed, after which 1048576 is stored.
		click(ShadowAlertDialog.getLatestAlertDialog().getListView(), 0);
		assertEquals(32768, prefs().getInt(Preference_Manager.BLOCK_SIZE, -1));
		row(10);
		click(ShadowAlertDialog.getLatestAlertDialog().getListView(), 3);
		assertEquals(32768, prefs().getInt(Preference_Manager.BLOCK_SIZE, -1));
		answer(BUTTON_POSITIVE);
		assertEquals(1048576, prefs().getInt(Preference_Manager.BLOCK_SIZE, -1));
		// Custom folders are stored first so rows 12 and 14 are seen restoring the default folders
		// from Constants.
		prefs().edit().putString(Preference_Manager.VIDEO_PATH, "/x/").putString(Preference_Manager.AUDIO_PATH, "/y/").commit();
		row(12);
		answer(BUTTON_POSITIVE);
		assertEquals(Constants.GLOBAL_DOWNLOAD_FOLDER_VIDEO, prefs().getString(Preference_Manager.VIDEO_PATH, ""));
		row(14);
		answer(BUTTON_POSITIVE);
		assertEquals(Constants.GLOBAL_DOWNLOAD_FOLDER_AUDIO, prefs().getString(Preference_Manager.AUDIO_PATH, ""));
		String[] lists = { DB.BOOKMARK_HEADING, DB.BOOKMARK_SUBHEADING, DB.BOOKMARK_ICON_PATHS };
		// Seeds one entry in each of the three bookmark lists so row 7 has something to clear;
		// each must end empty.
		for (String list : lists)
			DB.add_To_String_List_To_Shared_Preferences(s, 0, "x", list);
		row(7);
		answer(BUTTON_POSITIVE);
		for (String list : lists)
			assertEquals(0, DB.getSizeSP(s, list, list));
	}

	@Test
	public void folderPickedInChooserIsSavedForVideosAndAudios() {
		choose(11, "Movies", Preference_Manager.VIDEO_PATH);
		choose(13, "SD card Music", Preference_Manager.AUDIO_PATH);
	}

	@Test
	public void backInTheChooserStopsAtTheFilesystemRoot() {
		// From the app's files folder, 30 back presses are more levels than the path has; the
		// title must stop at / and the chooser must stay open rather than close on back.
		prefs().edit().putString(Preference_Manager.VIDEO_PATH, s.getFilesDir().getPath()).commit();
		row(11);
		Dialog chooser = ShadowDialog.getLatestDialog();
		for (int x = 0; x < 30; x++)
			chooser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("/", ((TextView) chooser.findViewById(R.id.Title_DialogListView)).getText().toString());
		assertTrue(chooser.isShowing());
	}

	void choose(int settingsRow, String folder, String key) {
		// The folder is created under external storage so the chooser lists it; it is clicked by
		// name and saved with the positive button, and the stored path must end with /folder/ and
		// the chooser close.
		new File(Environment.getExternalStorageDirectory(), folder).mkdirs();
		row(settingsRow);
		Dialog chooser = ShadowDialog.getLatestDialog();
		ListView folders = (ListView) chooser.findViewById(R.id.OptionListView);
		for (int x = 0; x < folders.getCount(); x++)
			if (folder.equals(folders.getItemAtPosition(x)))
				click(folders, x);
		chooser.findViewById(R.id.PositiveButton).performClick();
		assertTrue(prefs().getString(key, ""), prefs().getString(key, "").endsWith("/" + folder + "/"));
		assertFalse(chooser.isShowing());
	}

	@Test
	public void aboutOpensFromSettingsAndBackLeavesBoth() {
		row(16);
		Intent about = shadowOf(s).getNextStartedActivity();
		assertEquals(About.class.getName(), about.getComponent().getClassName());
		About a = Robolectric.buildActivity(About.class, about).setup().get();
		((ViewGroup) ((ViewGroup) a.findViewById(R.id.about_bg)).getChildAt(0)).getChildAt(0).performClick();
		assertTrue(a.isFinishing());
		// Back in Settings starts MainActivity and finishes Settings as well.
		s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		assertTrue(s.isFinishing());
	}
}
