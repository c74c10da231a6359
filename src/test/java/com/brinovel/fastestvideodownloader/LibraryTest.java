/*
 * Drives MainActivity through its menu to check three library features: bookmarks saved from
 * visited pages, the Videos and Audios lists built from folders stored in Preference_Manager, and
 * the feedback form. Each test launches a fresh activity with Ui.launch and acts only through the
 * views, dialogs and toasts a user would see. Media files live in a per-test TemporaryFolder, so
 * renames and deletes touch nothing outside it.
 */
package com.brinovel.fastestvideodownloader;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.format.Formatter;
import android.widget.EditText;
import android.widget.ListView;
import com.brinovel.fastestvideodownloader.Miscleneous.Preference_Manager;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import static com.brinovel.fastestvideodownloader.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Bookmarks, downloaded files and feedback. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void bookmarksAreAddedListedOpenedDeletedAndCleared() throws Exception {
		MainActivity a = launch();
		String one = "http://one.example/a", two = "http://two.example/b";
		go(a, one);
		menu(a, "Add Bookmark");
		assertEquals("Bookmark Added", ShadowToast.getTextOfLatestToast());
		go(a, two);
		menu(a, "Add Bookmark");
		ListView l = menu(a, "Bookmarks");
		assertEquals(2, l.getAdapter().getCount());
		String[] order = { two, one }; // newest first; the stand-in WebView's title is its url
		for (int i = 0; i < 2; i++) {
			assertEquals(order[i], text(row(l, i), R.id.menu_item_heading));
			assertEquals(order[i], text(row(l, i), R.id.menu_item_subheading));
		}
		// Row 1 is the older bookmark, so clicking it must load the first url into the current
		// tab.
		click(l, 1);
		assertEquals(one, MainActivity.getCurrentTab().getUrl());
		// A long click on row 0 removes the newest bookmark and shrinks the same adapter at once;
		// reopening the menu below shows the removal was stored and only the first url is left.
		longClick(l = menu(a, "Bookmarks"), 0);
		assertEquals(1, l.getAdapter().getCount());
		l = menu(a, "Bookmarks");
		assertEquals(1, l.getAdapter().getCount());
		assertEquals(one, text(row(l, 0), R.id.menu_item_subheading));

		menu(a, "Settings");
		// The Settings menu row starts Settings_Activity by intent, so the test builds that
		// activity from the intent MainActivity queued.
		Settings_Activity s = Robolectric.buildActivity(Settings_Activity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// Settings row 7 clears the bookmarks once confirmed, so the Bookmarks menu then shows a
		// toast instead of a list.
		click((ListView) s.findViewById(R.id.setting_list), 7);
		press(AlertDialog.BUTTON_POSITIVE);
		menu(a, "Bookmarks");
		assertEquals("No Bookmarks yet", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Writes exactly size zero bytes, e.g. size 2000 gives a 2000-byte file whose listed size is
	 * Formatter's text for 2000.
	 */
	File file(File dir, String name, int size) throws Exception {
		File f = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[size]);
		}
		return f;
	}

	@Test
	public void videoAndAudioFilesAreListedRenamedAndDeleted() throws Exception {
		File v = tmp.newFolder("V"), au = tmp.newFolder("A");
		File a1 = file(v, "a.mp4", 100), b = file(v, "b.mp4", 2000);
		file(au, "s.mp3", 300);
		MainActivity a = launch();
		// The folders are stored after launch, so the lists must read them when opened rather than
		// at start-up.
		Preference_Manager.set_Settings_String(a, Preference_Manager.VIDEO_PATH, v.getPath());
		Preference_Manager.set_Settings_String(a, Preference_Manager.AUDIO_PATH, au.getPath());
		ListView l = menu(a, "Videos");
		assertEquals(2, l.getAdapter().getCount());
		assertEquals("a.mp4", text(row(l, 0), R.id.view1));
		assertEquals(Formatter.formatFileSize(a, 100), text(row(l, 0), R.id.filesize_size));
		assertEquals("b.mp4", text(row(l, 1), R.id.view1));
		assertEquals(Formatter.formatFileSize(a, 2000), text(row(l, 1), R.id.filesize_size));

		longClick(l, 0);
		press(AlertDialog.BUTTON_POSITIVE); // Rename
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("c.mp4");
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(a1.exists());
		assertTrue(new File(v, "c.mp4").exists());
		assertEquals("c.mp4", text(row(l, 0), R.id.view1));
		longClick(l, 1);
		// On the long-click dialog the negative button deletes both the file and its row.
		press(AlertDialog.BUTTON_NEGATIVE); // Delete
		assertFalse(b.exists());
		assertEquals(1, l.getAdapter().getCount());

		l = menu(a, "Audios");
		assertEquals(1, l.getAdapter().getCount());
		assertEquals("s.mp3", text(row(l, 0), R.id.view1));
		assertEquals(Formatter.formatFileSize(a, 300), text(row(l, 0), R.id.filesize_size));
	}

	@Test
	public void feedbackNeedsANameThenGoesToAChooser() throws Exception {
		MainActivity a = launch();
		menu(a, "Feedback");
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.Description)).setText("A");
		((EditText) d.findViewById(R.id.Description2)).setText("Lovely app");
		((EditText) d.findViewById(R.id.email_id)).setText("me@x.org");
		// A one-letter name is refused: a toast asks for the name, nothing is started and the form
		// stays open.
		d.findViewById(R.id.PositiveButton).performClick();
		assertEquals("Please write your name", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(d.isShowing());

		((EditText) d.findViewById(R.id.Description)).setText("Al");
		d.findViewById(R.id.PositiveButton).performClick();
		idle();
		Intent c = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, c.getAction());
		Intent send = c.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The send text is the description, a blank line, then the name with the email in
		// brackets; the form closes once the chooser starts.
		assertEquals("Lovely app\n\nAl (me@x.org)", send.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(d.isShowing());
	}
}
