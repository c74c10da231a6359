package com.brinovel.fastestvideodownloader.Checker;

import com.brinovel.fastestvideodownloader.Download_Controller;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Url and mime helpers for Sniffer: which urls are worth a HEAD request, the file extension of a
 * video or audio subtype or url, and the file name to offer. A url's path is the part after the
 * scheme and host, without its query or fragment.
 */
public class Checker_Util {

	/**
	 * False for urls that are plainly no media: data:, blob:, about: and javascript: urls, and
	 * paths ending in a script, style, image or font extension. True otherwise.
	 */
	public static boolean is_Further_Checking_Required(String url) {
		if (url == null)
			return false;
		String lower = url.trim().toLowerCase(Locale.ROOT);
		if (lower.matches("(?s)(data|blob|about|javascript):.*"))
			return false;
		return !path(lower).matches(".*\\.(js|css|png|jpe?g|gif|svg|ico|webp|woff2?|ttf|otf)");
	}

	/**
	 * s is either " " + a mime subtype (" mp4", " x-flv", " quicktime") or a url holding a video
	 * extension ("http://h/a.mkv?x"). Returns the extension with its dot, or null when unknown.
	 */
	public static String get_Video_Extension(String s) {
		if (s == null)
			return null;
		switch (key(s, "mp4|m4v|webm|3gp|flv|mkv|avi|mov|ts|mpe?g")) {
			case "mp4": case "m4v": return ".mp4";
			case "webm": return ".webm";
			case "3gp": case "3gpp": case "3gpp2": return ".3gp";
			case "flv": return ".flv";
			case "mkv": case "matroska": return ".mkv";
			case "avi": case "msvideo": return ".avi";
			case "mov": case "quicktime": return ".mov";
			case "ts": case "mp2t": return ".ts";
			case "mpeg": case "mpg": return ".mpeg";
			default: return null;
		}
	}

	/**
	 * Like get_Video_Extension for audio: " mpeg" gives ".mp3" and " mp4" gives ".m4a".
	 */
	public static String get_Audio_Extension(String s) {
		if (s == null)
			return null;
		switch (key(s, "mp3|m4a|ogg|oga|wav|aac|opus|flac")) {
			case "mp3": case "mpeg": case "mpeg3": case "mpga": return ".mp3";
			case "m4a": case "mp4": return ".m4a";
			case "ogg": case "oga": case "vorbis": return ".ogg";
			case "wav": case "wave": case "vnd.wave": return ".wav";
			case "aac": case "aacp": return ".aac";
			case "opus": return ".opus";
			case "flac": return ".flac";
			default: return null;
		}
	}

	// The subtype without "x-", or the first of the given extensions that the url holds, or "".
	private static String key(String s, String extensions) {
		s = s.trim().toLowerCase(Locale.ROOT);
		Matcher m = Pattern.compile("\\.(" + extensions + ")(?![a-z0-9])").matcher(s);
		return !s.contains("/") ? s.replaceFirst("^x-", "") : m.find() ? m.group(1) : "";
	}

	/**
	 * For a url whose server named no media type: "<extension>PJD<VIDEO|AUDIO>" from its path's
	 * extension ("http://h/x.mp4?y" gives ".mp4PJDVIDEO"), else "nullPJDnull".
	 */
	public static String get_Text_Media_Extention(String url) {
		String path = path(url);
		String ext = " " + (path.matches(".*\\.[a-zA-Z0-9]+") ? path.substring(path.lastIndexOf('.') + 1) : "");
		String video = get_Video_Extension(ext), audio = get_Audio_Extension(ext);
		return video != null ? video + "PJDVIDEO" : audio != null ? audio + "PJDAUDIO" : "nullPJDnull";
	}

	/**
	 * The path's last segment without its own extension, plus extension: "http://h/v/clip.mp4?x=1"
	 * with ".mp4" gives "clip.mp4". An empty segment gives "file" + extension. A null extension
	 * keeps the segment whole.
	 */
	public static String guessFileName(String url, String extension) {
		String name = path(url);
		name = name.substring(name.lastIndexOf('/') + 1);
		if (extension != null)
			name = name.replaceFirst("\\.[a-zA-Z0-9]{1,5}$", "");
		return (name.isEmpty() ? "file" : name) + (extension == null ? "" : extension);
	}

	// The url without its scheme, host, query and fragment.
	private static String path(String url) {
		return url.replaceFirst("[?#].*", "").replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/]*", "");
	}

	// The same filtering as the downloads made by Download_Controller.
	public static String Filter_FileName(String name) {
		return new Download_Controller().filter_File_Name(name);
	}
}
