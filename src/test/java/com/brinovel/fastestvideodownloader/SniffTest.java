/*
 * Checks how the app's sniffer reacts to resources a page loads: media urls are probed on the
 * loopback Server, counted on the download button, listed with name, size and type, then
 * downloaded through Download_Service or opened in a viewer. load feeds urls to the current tab's
 * WebViewClient as the engine would, and found reads the sniffer's collected Checker_Data. Probes
 * run on background threads, so tests wait with until or settle, and server.hits shows whether any
 * request reached the server. A new server is started before and stopped after each test.
 */
package com.brinovel.fastestvideodownloader;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import com.brinovel.fastestvideodownloader.Checker.Checker_Data;
import com.brinovel.fastestvideodownloader.Miscleneous.Preference_Manager;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import static com.brinovel.fastestvideodownloader.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The media a page loads are sniffed, listed, downloaded or played. */
@RunWith(RobolectricTestRunner.class)
public class SniffTest {
	Server server;
	MainActivity a;

	@Before
	public void serve() throws Exception {
		server = new Server();
	}

	@After
	public void stop() {
		// Stops at once, without waiting for open exchanges.
		server.http.stop(0);
	}

	/** The engine's part: the current tab loads these resources (paths on the server). */
	void load(String... resources) {
		WebView tab = MainActivity.getCurrentTab();
		for (String r : resources)
			shadowOf(tab).getWebViewClient().onLoadResource(tab, r.startsWith("/") ? server.base + r : r);
	}

	Checker_Data found() {
		return a.sniffer.get_Sniffed_Data();
	}

	String counter() {
		return ((TextView) a.findViewById(R.id.download_counter)).getText().toString();
	}

	ListView openFound() {
		a.findViewById(R.id.download_button).performClick();
		return list();
	}

	@Test
	public void mediaOfAPageAreCountedAndListedWithNamesSizesAndTypes() throws Exception {
		a = launch();
		go(a, server.base + "/page.html");
		// Of four loads, s.js is not in the server's table and gets 404, leaving three counted;
		// t.mp4 counts even though it is served as text/plain.
		load("/v.mp4", "/a.mp3", "/t.mp4", "/s.js");
		until(() -> found().get_Size() == 3 && counter().equals("3"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.download_counter).getVisibility());
		ListView l = openFound();
		// Sizes end in "..." until each probe finishes, so the test waits until no row has that
		// suffix.
		until(() -> {
			for (int i = 0; i < 3; i++)
				if (text(row(l, i), R.id.file_size).endsWith("..."))
					return false;
			return true;
		});
		// Rows are compared as a set, so the test does not depend on the order they come in.
		Set<String> rows = new HashSet<>();
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			View r = row(l, i);
			rows.add(text(r, R.id.view1) + "|" + text(r, R.id.file_size) + "|" + text(r, R.id.file_type));
		}
		// Robolectric's WebView gives the url as the page title, so names start with it, filtered.
		String page = "From:127.0.0.1\n" + server.base.replace(":", ";").replace("/", "or") + "orpage.html";
		assertEquals(Set.of(page + "-v.mp4|Size: " + Formatter.formatFileSize(a, 3000000) + "|.mp4",
				page + " a.mp3|Size: " + Formatter.formatFileSize(a, 40000) + "|.mp3",
				page + "-t.mp4|Size: " + Formatter.formatFileSize(a, 5000) + "|.mp4"), rows);
		// The same page typed again gives an equal url in another string, and keeps the list.
		go(a, server.base + "/page.html");
		load("/s.js");
		settle();
		assertEquals(3, found().get_Size());
	}

	@Test
	public void aPageOnAnExceptionSiteIsRefused() throws Exception {
		a = launch();
		go(a, "https://www.youtube.com/watch?v=abc");
		load("/v.mp4", "/a.mp3");
		settle();
		assertEquals("Downloading from youtube.com is Not Supported Due to their terms of service\n"
				+ "Read Mode At: Settings->About", ShadowToast.getTextOfLatestToast());
		// Refused page: a toast, nothing collected, counter 0 and zero server hits, so the
		// resources were never probed.
		assertEquals(0, found().get_Size());
		assertEquals("0", counter());
		assertEquals(0, server.hits.get());
	}

	@Test
	public void withDownloadModeOffNothingIsCheckedAndTheButtonHides() throws Exception {
		// Stored before launch, so the activity starts with download mode off.
		Preference_Manager.set_Settings_Boolean(RuntimeEnvironment.getApplication(), Preference_Manager.DOWNLOAD_MODE, false);
		a = launch();
		go(a, server.base + "/page.html");
		load("/v.mp4");
		settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // bounce_hide ends: GONE
		assertEquals(View.GONE, a.findViewById(R.id.download_button).getVisibility());
		assertEquals(0, found().get_Size());
		assertEquals(0, server.hits.get());
	}

	@Test
	public void downloadStartsTheServiceAndPlayOpensTheMedia() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		Preference_Manager.set_Settings_String(c, Preference_Manager.VIDEO_PATH, "/sdcard/V/");
		Preference_Manager.set_Settings_String(c, Preference_Manager.AUDIO_PATH, "/sdcard/A/");
		a = launch();
		go(a, server.base + "/page.html");
		load("/v.mp4", "/a.mp3");
		until(() -> found().get_Size() == 2);
		ShadowApplication app = shadowOf(a.getApplication());
		app.clearStartedServices();
		for (int i = 0; i < 2; i++) {
			String url = found().get_Urls().get(i);
			boolean audio = url.endsWith(".mp3");
			// Clicking row i of a freshly opened list starts the download; the intent carries url,
			// file name, the folder chosen by file type and command 0.
			click(openFound(), i);
			Intent s = app.getNextStartedService();
			assertEquals(Download_Service.class.getName(), s.getComponent().getClassName());
			assertEquals(url, s.getStringExtra("C_URL"));
			assertEquals(found().get_File_Names().get(i), s.getStringExtra("C_F_NAME"));
			assertEquals(audio ? "/sdcard/A/" : "/sdcard/V/", s.getStringExtra("C_S_PATH"));
			assertEquals(0, s.getIntExtra("COMMAND", -1));

			ListView l = openFound();
			// Play_Layout switches the open list so the next click opens a viewer instead of
			// starting a download.
			ShadowDialog.getLatestDialog().findViewById(R.id.Play_Layout).performClick();
			click(l, i);
			Intent p = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, p.getAction());
			assertEquals(url, p.getDataString());
			assertEquals(audio ? "audio/*" : "video/*", p.getType());
		}
		// After clearing, the two download clicks started exactly two services and the play clicks
		// started none.
		assertNull(app.getNextStartedService());
	}

	@Test
	public void mimeParameterUrlsAreRefusedAndAnEmptyPageGivesAToast() throws Exception {
		a = launch();
		go(a, server.base + "/page.html");
		// A url with a mime parameter on the page's own server is refused with one toast; the same
		// kind of url on an outside host gets another, and neither is probed.
		load("/videoplayback?id=1&mime=video%2Fmp4");
		settle();
		assertEquals("This Video System is Not Supported : Report Developer", ShadowToast.getTextOfLatestToast());
		load("https://r4---sn-a5m.googlevideo.com/videoplayback?mime=audio%2Fwebm");
		settle();
		assertEquals("This Software cannot Download Videos From Youtube", ShadowToast.getTextOfLatestToast());
		assertEquals(0, found().get_Size());
		assertEquals(0, server.hits.get());
		// With nothing found, the download button shows a toast instead of a list.
		a.findViewById(R.id.download_button).performClick();
		assertEquals("No Video or Audio found on this page yet", ShadowToast.getTextOfLatestToast());
	}
}
