package com.brinovel.fastestvideodownloader.Checker;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

/**
 * Asks a server for a resource's content type with a HEAD request, following redirects by hand
 * (so also from http to https), and names the url it finally reached.
 */
public class Checker_Type {

	/**
	 * Returns "<type>/<subtype>JOJOMOJO<final url>", for example "video/mp4JOJOMOJOhttps://h/a.mp4".
	 * A text/plain or octet-stream answer, or none, gives the type "TEXT_MEDIA". Every failure,
	 * a url that is not http(s) included, is an IOException.
	 */
	public String getContentType(String url) throws IOException {
		try {
			for (int hop = 0; ; hop++) {
				URLConnection opened = new URL(url).openConnection();
				if (!(opened instanceof HttpURLConnection))
					throw new IOException("Not an http url: " + url);
				HttpURLConnection connection = (HttpURLConnection) opened;
				connection.setRequestMethod("HEAD");
				connection.setInstanceFollowRedirects(false);
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(10000);
				int code = connection.getResponseCode();
				String location = connection.getHeaderField("Location");
				String type = connection.getContentType();
				connection.disconnect();

				// At most five redirects; a relative Location is resolved against the current url.
				if (code >= 300 && code < 400 && location != null && hop < 5) {
					url = new URL(new URL(url), location).toString();
					continue;
				}

				// "; charset=..." and other parameters are dropped.
				type = type == null ? "" : type.split(";")[0].trim().toLowerCase(Locale.ROOT);
				if (!type.matches("[^/\\s]+/[^/\\s]+") || type.equals("text/plain") || type.endsWith("/octet-stream"))
					type = "TEXT_MEDIA";
				return type + "JOJOMOJO" + url;
			}
		} catch (RuntimeException e) {
			// Sniffer catches only IOException.
			throw new IOException(e);
		}
	}
}
