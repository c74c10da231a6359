/*
 * Plain JUnit checks, with no Android runtime, of the rules that decide whether a url may be
 * media: which urls need a further check, how extensions come from MIME subtypes and urls, how
 * text media is typed, how file names are guessed and which sites are exceptions. Only the last
 * test touches the network, asking Checker_Type for a content type from the local Ui.Server.
 */
package com.brinovel.fastestvideodownloader;

import com.brinovel.fastestvideodownloader.Checker.Checker_Type;
import com.brinovel.fastestvideodownloader.Checker.Checker_Util;
import com.brinovel.fastestvideodownloader.Checker.Exception_List;
import org.junit.Test;
import static org.junit.Assert.*;

/** The rules sniffing rests on (plain JVM: no Android needed). */
public class CheckerTest {

	@Test
	public void onlyUrlsThatMayBeMediaNeedChecking() {
		// Media extensions, "videoplayback" urls and a ".js" that is not the path's end all need
		// checking.
		for (String u : new String[] { "http://h/v.mp4", "http://h/videoplayback?itag=18", "http://h/lib.js/stream" })
			assertTrue(u, Checker_Util.is_Further_Checking_Required(u));
		// Asset extensions are skipped whatever their case and whatever query or fragment follows,
		// as are data:, blob:, javascript: urls and null.
		for (String u : new String[] { "http://h/app.js?v=2", "https://h/s.CSS", "http://h/i.jpeg#x", "http://h/f.woff2",
				"data:video/mp4;base64,AA", "blob:http://h/1", "javascript:void(0)", null })
			assertFalse(u, Checker_Util.is_Further_Checking_Required(u));
	}

	@Test
	public void extensionsComeFromSubtypesAndUrls() {
		// Subtype inputs keep their leading space; "ogg" has no video extension and a url with no
		// extension gives null.
		String[][] video = { { " mp4", ".mp4" }, { " x-flv", ".flv" }, { " quicktime", ".mov" }, { " 3gpp", ".3gp" },
				{ "http://h/a.mkv?x=1", ".mkv" }, { " ogg", null }, { "http://h/page", null } };
		for (String[] c : video)
			assertEquals(c[0], c[1], Checker_Util.get_Video_Extension(c[0]));
		String[][] audio = { { " mpeg", ".mp3" }, { " mp4", ".m4a" }, { " x-wav", ".wav" }, { "http://h/s.ogg", ".ogg" },
				{ " webm", null } };
		for (String[] c : audio)
			assertEquals(c[0], c[1], Checker_Util.get_Audio_Extension(c[0]));
	}

	@Test
	public void textMediaIsJudgedByTheUrlsExtension() {
		// Only the path's extension counts: the ".mp3" in the query and the ".mp4" in the host are
		// ignored, and upper case "M4A" still matches.
		assertEquals(".mp4PJDVIDEO", Checker_Util.get_Text_Media_Extention("http://h/x.mp4?y=z.mp3"));
		assertEquals(".m4aPJDAUDIO", Checker_Util.get_Text_Media_Extention("http://h/s.M4A"));
		assertEquals("nullPJDnull", Checker_Util.get_Text_Media_Extention("http://h/doc.txt"));
		assertEquals("nullPJDnull", Checker_Util.get_Text_Media_Extention("http://cdn.mp4/x"));
	}

	@Test
	public void fileNamesAreGuessedFromTheLastSegment() {
		// The name is the last path segment without its query and with its extension replaced by
		// the given one; an empty segment gives "file".
		assertEquals("clip.mp4", Checker_Util.guessFileName("http://h/v/clip.mp4?x=1", ".mp4"));
		assertEquals("clip.mp4", Checker_Util.guessFileName("http://h/v/clip.flv", ".mp4"));
		assertEquals("stream.webm", Checker_Util.guessFileName("http://h/v/stream?n=a.b", ".webm"));
		assertEquals("file.mp3", Checker_Util.guessFileName("http://h/", ".mp3"));
	}

	@Test
	public void exceptionSitesAreYoutubeAndItsSubdomains() {
		// The host matches case-insensitively, with subdomains and with a trailing dot.
		for (String u : new String[] { "https://www.youtube.com/watch?v=x", "http://m.YouTube.com/", "https://youtube.com./x" }) {
			assertTrue(u, Exception_List.Check_Exception(u));
			assertEquals("youtube.com", Exception_List.get_Exception_Website(u));
		}
		// "youtube.com" inside another host name or in the query does not count, and an unparsable
		// url or null is no exception.
		for (String u : new String[] { "https://notyoutube.com/", "https://example.com/?next=youtube.com", "not a url", null })
			assertFalse(u, Exception_List.Check_Exception(u));
	}

	@Test
	public void contentTypeFollowsRedirectsAndTextPlainIsTextMedia() throws Exception {
		Ui.Server s = new Ui.Server();
		try {
			Checker_Type t = new Checker_Type();
			// The expected value ends in /v.mp4 rather than /r, so the url reported is the one
			// reached after redirects.
			assertEquals("video/mp4JOJOMOJO" + s.base + "/v.mp4", t.getContentType(s.base + "/r"));
			// This response is reported as TEXT_MEDIA instead of a MIME type, still paired with
			// its url.
			assertEquals("TEXT_MEDIAJOJOMOJO" + s.base + "/t.mp4", t.getContentType(s.base + "/t.mp4"));
		} finally {
			// stop(0) closes the listener without waiting for open exchanges.
			s.http.stop(0);
		}
	}
}
