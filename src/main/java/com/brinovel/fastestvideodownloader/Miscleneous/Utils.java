package com.brinovel.fastestvideodownloader.Miscleneous;

import android.view.View;
import android.widget.ListView;

import java.net.URL;

/**
 * Small helpers for list rows and urls.
 */
public class Utils {

	/**
	 * The row shown for pos when it is on screen, else a fresh view from the adapter.
	 */
	public static View getViewByPosition(int pos, ListView list) {
		int first = list.getFirstVisiblePosition();
		int last = first + list.getChildCount() - 1;
		if (pos < first || pos > last)
			return list.getAdapter().getView(pos, null, list);
		return list.getChildAt(pos - first);
	}

	/**
	 * The host of url without a leading "www."; a url that can't be parsed is returned as it is.
	 */
	public static String getBaseDomain(String url) {
		try {
			String host = new URL(url).getHost();
			if (host == null || host.length() == 0)
				return url;
			return host.startsWith("www.") ? host.substring(4) : host;
		} catch (Exception e) {
			return url;
		}
	}
}
