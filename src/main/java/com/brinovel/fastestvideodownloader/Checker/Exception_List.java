package com.brinovel.fastestvideodownloader.Checker;

import java.net.URL;
import java.util.Locale;

/**
 * Sites whose terms of service forbid downloading from them. A page counts when its host is the
 * site or one of its subdomains.
 */
public class Exception_List {

	public static boolean Check_Exception(String pageUrl) {
		return !get_Exception_Website(pageUrl).isEmpty();
	}

	/**
	 * The site's name to show, e.g. "youtube.com" for "https://m.youtube.com/watch?v=x"; "" when the
	 * page is on no listed site, or its url is null or unparseable.
	 */
	public static String get_Exception_Website(String pageUrl) {
		try {
			String host = new URL(pageUrl).getHost().toLowerCase(Locale.ROOT).replaceFirst("\\.$", "");
			for (String site : new String[]{"youtube.com"})
				if (host.equals(site) || host.endsWith("." + site))
					return site;
		} catch (Exception e) {
			// no exception for an url that cannot be read
		}
		return "";
	}
}
