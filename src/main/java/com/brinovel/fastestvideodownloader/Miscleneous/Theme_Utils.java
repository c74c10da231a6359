package com.brinovel.fastestvideodownloader.Miscleneous;

import android.content.Context;
import android.graphics.Color;

/**
 * The app's theme colour: the int "Color_Theme" in APP_SETTINGS, green until one is chosen.
 */
public class Theme_Utils {
	private static final String COLOR_THEME = "Color_Theme";

	public static int get_Color_Theme(Context context) {
		return Preference_Manager.get_Settings_Int(context, COLOR_THEME,
				Color.parseColor("#64b93a"));
	}

	public static void set_Color_Theme(Context context, int color) {
		Preference_Manager.set_Settings_Int(context, COLOR_THEME, color);
	}
}
