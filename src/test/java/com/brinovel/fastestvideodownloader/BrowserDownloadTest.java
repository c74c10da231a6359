/*
 * Checks that a file offered by the current tab's WebView download listener is handed to the
 * system DownloadManager, with a destination inside the folder set for its MIME type. The folder
 * preferences are written before each call, and the third call shows they are read again per
 * download: once the video folder cannot be created, the request still goes out but lands in the
 * global video folder. Robolectric's DownloadManager shadow keeps the requests in the order they
 * were enqueued, which the index-based assertions rely on.
 */
package com.brinovel.fastestvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.webkit.DownloadListener;
import com.brinovel.fastestvideodownloader.Listeners.Constants;
import com.brinovel.fastestvideodownloader.Miscleneous.Preference_Manager;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

/** A file the WebView offers goes to the system DownloadManager, into the folder of its type. */
@RunWith(RobolectricTestRunner.class)
public class BrowserDownloadTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test public void webViewDownloadIsEnqueuedIntoTheFolderOfItsType() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// Only the video folder exists beforehand; the audio path "audios/new" does not, yet
		// request 1 is expected to target it, so a folder that is missing but can be made is still
		// used.
		File video = tmp.newFolder("videos"), audio = new File(tmp.getRoot(), "audios/new");
		Preference_Manager.set_Settings_String(ctx, Preference_Manager.VIDEO_PATH, video.getPath());
		Preference_Manager.set_Settings_String(ctx, Preference_Manager.AUDIO_PATH, audio.getPath());
		// setup() creates, starts and resumes the activity, which is what gives it a current tab
		// with a download listener to fetch.
		Robolectric.buildActivity(MainActivity.class).setup();
		DownloadListener listener = shadowOf(MainActivity.getCurrentTab()).getDownloadListener();
		// The arguments are url, user agent, content disposition (null), MIME type and length; the
		// expected file name "clip.mp4" is the url's last path segment.
		listener.onDownloadStart("http://h.test/clip.mp4", "UA", null, "video/mp4", 10);
		listener.onDownloadStart("http://h.test/song.mp3", "UA", null, "audio/mpeg", 10);
		// a folder under a regular file cannot be made
		Preference_Manager.set_Settings_String(ctx, Preference_Manager.VIDEO_PATH, tmp.newFile("plain").getPath() + "/sub");
		listener.onDownloadStart("http://h.test/clip.mp4", "UA", null, "video/mp4", 10);

		ShadowDownloadManager dm = shadowOf((DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE));
		// Three requests, so the download whose folder failed is redirected rather than dropped.
		assertEquals(3, dm.getRequestCount());
		assertEquals("http://h.test/clip.mp4", shadowOf(dm.getRequest(0)).getUri().toString());
		assertEquals(Uri.fromFile(new File(video, "clip.mp4")), shadowOf(dm.getRequest(0)).getDestination());
		assertEquals(Uri.fromFile(new File(audio, "song.mp3")), shadowOf(dm.getRequest(1)).getDestination());
		assertEquals(Uri.fromFile(new File(Constants.GLOBAL_DOWNLOAD_FOLDER_VIDEO, "clip.mp4")),
				shadowOf(dm.getRequest(2)).getDestination());
	}
}
