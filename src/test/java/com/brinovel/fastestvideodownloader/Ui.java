/*
 * Helpers shared by the UI tests, all static so tests import them wholesale: a small HTTP server
 * for sniffing and thin wrappers that act on MainActivity's views or on shown dialogs. list, menu
 * and press act on whichever dialog was shown last, so a test must open the dialog it means to use
 * just before calling them. idle runs work queued on the main looper, while until and settle also
 * sleep real time so background threads can finish.
 */
package com.brinovel.fastestvideodownloader;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.brinovel.fastestvideodownloader.Miscleneous.Preference_Manager;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared test helpers: a loopback media server and a user's ways of driving MainActivity. */
class Ui {
	/** Answers each path with its type and length (no body); /r redirects to /v.mp4. */
	static class Server {
		/**
		 * Maps each path to its content type and length; /t.mp4 is declared as text though named
		 * like a video.
		 */
		static final Map<String, String[]> FILES = Map.of(
				"/page.html", new String[] { "text/html", "120" },
				"/v.mp4", new String[] { "video/mp4", "3000000" },
				"/a.mp3", new String[] { "audio/mpeg", "40000" },
				"/t.mp4", new String[] { "text/plain; charset=utf-8", "5000" });
		final AtomicInteger hits = new AtomicInteger();
		final HttpServer http;
		final String base;

		Server() throws Exception {
			// Port 0 lets the system pick a free port; base is built from the port actually bound.
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			http.createContext("/", ex -> {
				// Every request is counted, including 404s and redirects, so a test can assert
				// that no probe reached the server.
				hits.incrementAndGet();
				String path = ex.getRequestURI().getPath();
				String[] f = FILES.get(path);
				if (path.equals("/r"))
					ex.getResponseHeaders().set("Location", "/v.mp4");
				else if (f != null) {
					ex.getResponseHeaders().set("Content-Type", f[0]);
					ex.getResponseHeaders().set("Content-Length", f[1]);
				}
				// Length -1 sends no body, so the Content-Length header alone reports the size;
				// paths outside the table and /r get 404.
				ex.sendResponseHeaders(path.equals("/r") ? 302 : f == null ? 404 : 200, -1);
				ex.close();
			});
			http.start();
			base = "http://127.0.0.1:" + http.getAddress().getPort();
		}
	}

	static MainActivity launch() {
		// FIRST_TIME is stored as false before the activity is built, so it is already false when
		// the activity is created.
		Preference_Manager.set_Settings_Boolean(RuntimeEnvironment.getApplication(), Preference_Manager.FIRST_TIME, false);
		return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
	}

	/** Types a url into the address field and presses Go. */
	static void go(MainActivity a, String url) {
		EditText bar = a.findViewById(R.id.address_bar);
		bar.setText(url);
		bar.onEditorAction(EditorInfo.IME_ACTION_GO);
	}

	/** Opens the menu and clicks its row. */
	static ListView menu(MainActivity a, String row) {
		// If no row matches, nothing is clicked and the menu's own list is returned.
		a.findViewById(R.id.menu_button).performClick();
		ListView l = list();
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			if (row.equals(l.getAdapter().getItem(i)))
				click(l, i);
		idle();
		return list();
	}

	/** The list of the dialog shown last. */
	static ListView list() {
		return ShadowDialog.getLatestDialog().findViewById(R.id.OptionListView);
	}

	static View row(ListView l, int i) {
		// Builds a fresh row view with nothing to recycle, so it reflects the adapter's current
		// data rather than a row on screen.
		return l.getAdapter().getView(i, null, l);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void click(ListView l, int i) {
		// The position is passed as the item id as well.
		l.performItemClick(row(l, i), i, i);
	}

	static void longClick(ListView l, int i) {
		// Calls the listener directly; a list without one throws.
		l.getOnItemLongClickListener().onItemLongClick(l, row(l, i), i, i);
	}

	static void press(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, for at most 20 s. */
	static void until(BooleanSupplier condition) throws InterruptedException {
		// Each pass idles, checks, then sleeps 20 ms; fail throws, which ends the loop after 20 s.
		for (long end = System.currentTimeMillis() + 20000; ; Thread.sleep(20)) {
			idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
		}
	}

	static void settle() throws InterruptedException {
		idle();
		// The pause gives background threads time to post their results, which the second idle
		// then runs.
		Thread.sleep(300);
		idle();
	}
}
