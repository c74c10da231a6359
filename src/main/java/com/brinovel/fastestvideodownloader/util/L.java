/*
 * Passes a tag and message straight to Android's error-level Log.e.
 */
package com.brinovel.fastestvideodownloader.util;

import android.util.Log;

public class L {

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}
}
