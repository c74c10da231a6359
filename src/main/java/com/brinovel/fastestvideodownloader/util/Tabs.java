/*
 * Saves and restores browser tabs as a list of URLs in preference file PREFS under key URL, using
 * the same join-and-split list format as DB, plus the selected tab position under C_TAB. saveTabs
 * turns WebViews into URLs, and getTabs turns the saved URLs back into new WebViews, one per URL
 * in saved order. clear wipes the whole file, so the current-tab position is lost together with
 * the URLs.
 */
package com.brinovel.fastestvideodownloader.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

	/*
	 * Data is stored in a way....
	 * 
	 * URLS = URL1, URL2, URL3 joined into one string by the list separator
	 */

public class Tabs {

	// Default Prefs Settings file
	public static String PREF = "PREFS";

	// Prefs default Keys
	public static String URLS = "URL", CURRENT_TAB = "C_TAB";

	// Get and Set Settings int & String Methods
	public static int get_Settings_Int(Context context, String Prefs,
			String key_Name, int Default_Value) {
		// Restore preferences
		SharedPreferences settings = context.getSharedPreferences(Prefs,
				Context.MODE_MULTI_PROCESS);

		return settings.getInt(key_Name, Default_Value);
	}

	public static boolean set_Settings_Int(Context context, String Prefs,
			String Setting_Name, int value) {
		SharedPreferences settings = context.getSharedPreferences(Prefs,
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(Setting_Name, value);
		return editor.commit();
	}

	// Get and Set SP List methods - String List
	public static void putListString(Context context, String Prefs,
			String List_Name, ArrayList<String> stringList) {
		SharedPreferences sp = context.getSharedPreferences(Prefs,
				Context.MODE_MULTI_PROCESS);
		String[] myStringList = stringList.toArray(new String[stringList.size()]);
		sp.edit()
				.putString(List_Name, TextUtils.join("\u00e2\u20ac\u0161\u00e2\u20ac\u2014\u00e2\u20ac\u0161", myStringList))
				.commit();
	}

	public static ArrayList<String> get_String_List_From_Shared_Preferences(
			Context context, String Prefs, String List_Name) {
		String[] myList = TextUtils.split(
				context.getSharedPreferences(Prefs, Context.MODE_MULTI_PROCESS)
						.getString(List_Name, ""), "\u00e2\u20ac\u0161\u00e2\u20ac\u2014\u00e2\u20ac\u0161");
		ArrayList<String> arrayToList = new ArrayList<String>(
				Arrays.asList(myList));
		return arrayToList;
	}

	public static Vector<WebView> getTabs(Context context) {
		Vector<WebView> data = new Vector<WebView>();
		ArrayList<String> urls = get_String_List_From_Shared_Preferences(
				context, PREF, URLS);
		for (int i = 0; i < urls.size(); i++) {
			WebView v = new WebView(context);
			v.loadUrl(urls.get(i));
			// Loading started by loadUrl is stopped at once, so each tab is rebuilt with its URL
			// but its page does not keep loading.
			v.stopLoading();
			data.add(v);

		}

		return data;
	}

	public static ArrayList<String> getUrls(Context context) {
		return get_String_List_From_Shared_Preferences(context, PREF, URLS);
	}

	public static void saveTabs(Context context, Vector<WebView> web) {
		ArrayList<String> data = new ArrayList<String>();
		for (int i = 0; i < web.size(); i++) {
			String temp="file:///android_asset/home.html";
			// A null WebView adds no entry, so later URLs move up one position; a WebView whose
			// getUrl is null is saved as the bundled home page asset.
			if(web.get(i)!=null){
				if(web.get(i).getUrl()!=null){
					temp = web.get(i).getUrl();
				}
				data.add(temp);
			}
			

		}
		putListString(context, PREF, URLS, data);
	}

	public static void clear(Context context) {
		context.getSharedPreferences(PREF,
				Context.MODE_MULTI_PROCESS).edit().clear().commit();
	}

	public static void setCurrentTab(Context context, int pos) {
		set_Settings_Int(context, PREF, CURRENT_TAB, pos);
	}

	public static int getCurrentTab(Context context) {
		// Defaults to 0, the first tab, when no position has been saved.
		return get_Settings_Int(context, PREF, CURRENT_TAB, 0);
	}

}
