/*
 * Runs Download_Service's commands end to end: each intent is built by Download_Controller as the
 * activity would, passed to onStartCommand, and downloads from a FileServer on loopback into a
 * temporary folder. Progress is observed only through the stored task record and part list in
 * shared preferences, polled by FileServer.await while the main looper runs. The commands used are
 * 0 (new), 1, 2, 3 and 6, and the statuses waited for are 1 while fetching, 2 after pausing, 3
 * after cancelling, 4 after an error and 6 when finished. Three parts are configured, so a 3 MiB
 * file is fetched as three 1 MiB ranges.
 */
package com.brinovel.fastestvideodownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import com.brinovel.fastestvideodownloader.Miscleneous.Preference_Manager;
import com.brinovel.fastestvideodownloader.core.Download_Object;
import com.brinovel.fastestvideodownloader.util.DB;
import com.brinovel.fastestvideodownloader.util.Down_Manager;
import com.brinovel.fastestvideodownloader.util.MD5Sum;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Download_Service's commands run through DownloadTask against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * One service per test instance; the cancel test builds a second one to get a service with no
	 * live tasks.
	 */
	Download_Service service = Robolectric.buildService(Download_Service.class).create().get();
	FileServer server;
	File dir;

	@Before public void setUp() throws Exception {
		// Three parts for every download; the first test's expected ranges depend on this count.
		Preference_Manager.set_Settings_Int(ctx, Preference_Manager.THREAD_COUNTS_KEY, 3);
		dir = tmp.newFolder();
	}

	@After public void tearDown() { if (server != null) server.stop(); }

	/** Sends a command the way MainActivity does: COMMAND 0 from a new object, others from the stored record. */
	void send(String url, int command) {
		// Only command 0 builds a new object; every other command reuses the stored record, so the
		// intent carries the existing task's id.
		Download_Object o = rec(url);
		if (command == 0) {
			o = new Download_Object();
			o.setUrl(url);
			o.setFileName(file(url).getName());
			o.setDownloadPath(dir.getPath());
		}
		// Flags 0 and start id 1; COMMAND is added on top of the intent Download_Controller
		// builds.
		service.onStartCommand(new Download_Controller().create_Def_Intent(ctx, o).putExtra("COMMAND", command), 0, 1);
	}

	Download_Object rec(String url) { return Down_Manager.get_Download_Object(ctx, MD5Sum.get(url)); }

	/**
	 * The local file is named after the url's last segment, matching the name send() gives new
	 * downloads.
	 */
	File file(String url) { return new File(dir, url.substring(url.lastIndexOf('/') + 1)); }

	byte[] bytes(String url) throws Exception { return Files.readAllBytes(file(url).toPath()); }

	@Test public void newDownloadFetchesThreeRangesIntoOneFile() throws Exception {
		// 3 << 20 is 3145728 bytes, served with no delay.
		server = new FileServer(3 << 20, 0);
		String url = server.url("/v.mp4");
		send(url, 0);
		FileServer.await(() -> rec(url).getStatus() == 6);
		assertTrue(rec(url).getProgress(), rec(url).getProgress().contains("100.0%"));
		assertArrayEquals(server.data, bytes(url));
		// 3145728 / 3 parts = 1048576 bytes each, so the parts start at 0, 1048576 and 2097152.
		assertTrue(server.ranges.toString(), server.ranges.containsAll(Arrays.asList(
				"bytes=0-1048575", "bytes=1048576-2097151", "bytes=2097152-3145727")));
	}

	@Test public void pauseThenResumeContinuesWhereThePartsStopped() throws Exception {
		// 20 ms per 8 KB makes each 1 MiB part take about 128 × 20 ms ≈ 2.6 s, long enough to
		// pause it midway.
		server = new FileServer(3 << 20, 20);
		String url = server.url("/p.mp4"), id = MD5Sum.get(url);
		send(url, 0);
		// Waits until three part entries are stored and none is still "0", so each part has
		// progressed before the pause.
		FileServer.await(() -> {
			List<String> parts = DB.get_String_List_From_Shared_Preferences(ctx, id, "THREAD_DATA");
			return parts.size() == 3 && !parts.contains("0");
		});
		send(url, 1);
		FileServer.await(() -> rec(url).getStatus() == 2);
		assertTrue(rec(url).getProgress(), rec(url).getProgress().startsWith("Paused |"));
		int before = server.ranges.size();
		send(url, 2);
		FileServer.await(() -> rec(url).getStatus() == 6);
		assertArrayEquals(server.data, bytes(url));
		// No range sent after the resume may restart a part at its first byte (a one-byte
		// "bytes=0-0" probe is allowed), and fewer than two files' worth of bytes may be served in
		// total.
		List<String> resumed = server.ranges.subList(before, server.ranges.size());
		for (String r : resumed)
			assertFalse(resumed.toString(), Arrays.asList("bytes=0-", "bytes=1048576-", "bytes=2097152-")
					.contains(r.substring(0, r.indexOf('-') + 1)) && !r.equals("bytes=0-0"));
		assertTrue(server.served.get() < 2L * server.data.length);
	}

	@Test public void cancelStopsTheFileAndRemoveDeletesLiveAndStoredTasks() throws Exception {
		server = new FileServer(3 << 20, 20);
		String a = server.url("/a.mp4"), b = server.url("/b.mp4");
		send(a, 0);
		send(b, 0);
		// Both tasks must be fetching and have bytes on disk, so the cancel and the remove hit
		// live tasks.
		FileServer.await(() -> rec(a).getStatus() == 1 && rec(b).getStatus() == 1
				&& file(a).length() > 0 && file(b).length() > 0);
		send(a, 3);
		// The file is read right after the cancel; 1.5 s later it must be unchanged and still
		// short of the full data.
		byte[] stopped = bytes(a);
		// Removing a live task drops its id from TASK_LIST and empties its TASK_DATA before the
		// call returns.
		send(b, 6);
		assertGone(b);
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, rec(a).getStatus());
		assertArrayEquals(stopped, bytes(a));
		assertFalse(Arrays.equals(server.data, stopped));
		assertGone(b);
		// The new service has no live task for a, so removal has to work from the stored record
		// alone.
		service = Robolectric.buildService(Download_Service.class).create().get(); // no live task for a
		send(a, 6);
		assertGone(a);
	}

	void assertGone(String url) {
		String id = MD5Sum.get(url);
		assertFalse(DB.check_List_For_Value_From_Shared_Preferences(ctx, "TASK_LIST", id, "TASK_LIST"));
		assertTrue(DB.get_String_List_From_Shared_Preferences(ctx, id, "TASK_DATA").isEmpty());
	}

	@Test public void notFoundAndUnreachableUrlsCountARetry() throws Exception {
		server = new FileServer(1, 0);
		// Binding then closing gives a loopback port with nothing listening, so the connection is
		// refused.
		ServerSocket closed = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
		closed.close();
		for (String url : new String[] { server.url("/missing.mp4"), "http://127.0.0.1:" + closed.getLocalPort() + "/x.mp4" }) {
			send(url, 0);
			FileServer.await(() -> rec(url).getRetryCount() == 1);
			// A 404 and a refused connection both end at status 4 with one retry counted.
			assertEquals(url, 4, rec(url).getStatus());
		}
	}

	@Test public void eachRetryOfANotFoundUrlEndsAtTheError() throws Exception {
		server = new FileServer(1, 0);
		String url = server.url("/missing.mp4");
		send(url, 0);
		FileServer.await(() -> rec(url).getRetryCount() == 1);
		// Each resume of the failing url adds one retry and returns to 4; the 300 ms wait checks
		// it stays at 4.
		for (int retries = 2; retries <= 3; retries++) {
			int counted = retries;
			send(url, 2);
			FileServer.await(() -> rec(url).getRetryCount() == counted);
			Thread.sleep(300);
			assertEquals(4, rec(url).getStatus());
		}
	}

	@Test public void finishNotificationHasSoundOnlyWhileTheSettingIsOn() throws Exception {
		server = new FileServer(100000, 0);
		NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int off = 0; off < 2; off++) {
			Preference_Manager.set_Settings_Int(ctx, Preference_Manager.NOTIFICATION, off);
			String url = server.url("/s" + off + ".mp3");
			// The notification id is the hash of the task id.
			int nid = MD5Sum.get(url).hashCode();
			send(url, 0);
			FileServer.await(() -> {
				Notification n = shadowOf(nm).getNotification(nid);
				return n != null && "Download complete".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
			});
			// NOTIFICATION 0 gives the finish notification a sound and 1 leaves it silent.
			assertEquals("NOTIFICATION " + off, off == 0, shadowOf(nm).getNotification(nid).sound != null);
		}
	}
}
