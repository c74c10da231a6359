/*
 * Stores ints, strings, booleans and whole lists in Android SharedPreferences, where every method
 * takes the preference file name and opens that file with MODE_MULTI_PROCESS on each call. A list
 * is saved as one string: items are joined with a fixed separator on write and split on the same
 * separator on read, so no item may contain that separator. The list mutators read the full list,
 * change that in-memory copy, and write the whole string back with a synchronous commit. Integer
 * lists use the same string format and are parsed with Integer.parseInt when read.
 */
package com.brinovel.fastestvideodownloader.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

public class DB {

	// default vars
	public final static String BOOKMARK_HEADING = "BOOKMARK_HEADING";
	public final static String BOOKMARK_SUBHEADING = "BOKMARK_SUBHEADING";
	public final static String BOOKMARK_ICON_PATHS = "BOOKMARK_ICON_PATHS";

	// Get and Set Settings int & String Methods
	public static int get_Settings_Int(Context context, String Prefs,
			String key_Name, int Default_Value) {
		// Restore preferences
		SharedPreferences settings = context.getSharedPreferences(Prefs,
				Context.MODE_MULTI_PROCESS);

		// Returns Default_Value when the key is absent; a key stored with another type makes
		// getInt throw ClassCastException.
		return settings.getInt(key_Name, Default_Value);
	}

	public static String get_Settings_String(Context context, String Prefs,
			String key_Name, String Default_Value) {
		// Restore preferences
		SharedPreferences settings = context.getSharedPreferences(Prefs,
				Context.MODE_MULTI_PROCESS);

		return settings.getString(key_Name, Default_Value);
	}

	public static boolean get_Settings_Boolean(Context context, String Prefs,
			String key_Name, boolean Default_Value) {

		SharedPreferences settings = context.getSharedPreferences(Prefs,
				Context.MODE_MULTI_PROCESS);
		return settings.getBoolean(key_Name, Default_Value);

	}

	public static boolean set_Settings_Boolean(Context context, String Prefs,
			String Setting_Name, boolean value) {
		SharedPreferences settings = context.getSharedPreferences(Prefs,
				Context.MODE_MULTI_PROCESS);

		SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean(Setting_Name, value);

		// commit writes synchronously and returns true only if the new value reached storage, and
		// callers get that as the result.
		return editor.commit();
	}

	public static boolean set_Settings_Int(Context context, String Prefs,
			String Setting_Name, int value) {
		SharedPreferences settings = context.getSharedPreferences(Prefs,
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(Setting_Name, value);
		return editor.commit();
	}

	public static boolean set_Settings_String(Context context, String Prefs,
			String Setting_Name, String value) {
		SharedPreferences settings = context.getSharedPreferences(Prefs,
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(Setting_Name, value);
		return editor.commit();
	}

	// Get and Set SP List methods - Integer List
	public static void putListInt(Context context, String Prefs,
			String List_Name, ArrayList<Integer> intList) {
		SharedPreferences sp = context.getSharedPreferences(Prefs,
				Context.MODE_MULTI_PROCESS);
		// An empty list joins to an empty string, which the readers split back into an empty list.
		Integer[] myIntList = intList.toArray(new Integer[intList.size()]);
		sp.edit()
				.putString(List_Name, TextUtils.join("\u00e2\u20ac\u0161\u00e2\u20ac\u2014\u00e2\u20ac\u0161", myIntList))
				.commit();
	}

	public static void clear_List_from_Shared_Preferences(Context context,
			String Prefs, String List_Name) {

		SharedPreferences sp = context.getSharedPreferences(Prefs,
				Context.MODE_MULTI_PROCESS);
		// Writing an empty string instead of removing the key still reads back as an empty list,
		// because TextUtils.split returns no items for empty input.
		sp.edit().putString(List_Name, "").commit();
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

	public static boolean check_List_For_Value_From_Shared_Preferences(
			Context context, String Prefs, String Value, String List_Name) {
		ArrayList<String> Data = get_String_List_From_Shared_Preferences(
				context, Prefs, List_Name);

		return Data.contains(Value);
	}

	public static int getSizeSP(Context context, String Prefs,
			String List_Name) {
		ArrayList<String> Data = get_String_List_From_Shared_Preferences(
				context, Prefs, List_Name);
		// A missing key reads as an empty string, so the count is 0 in that case.
		return Data == null ? -1 : Data.size();
	}

	public static int check_Index_ListSP(Context context, String Prefs,
			String Value, String List_Name) {
		ArrayList<String> Data = get_String_List_From_Shared_Preferences(
				context, Prefs, List_Name);
		Log.e("Checking Partial Redirection :", Data.size() + "|" + Value);
		// Each item is cut at its first ZPJZ marker so only the leading part is compared; for
		// example "abcZPJZ12" becomes "abc" and matches Value "abc", while an item with no marker
		// stays whole.
		for (int x = 0; x < Data.size(); x++) {
			Data.set(x, Data.get(x).split("ZPJZ")[0]);
		}
		// With duplicate entries the first position wins, since indexOf scans from the start; an
		// absent value gives -1.
		return Data.contains(Value) ? Data.indexOf(Value) : -1;
	}

	public static int indexOf(Context context, String Prefs,
			String Value, String List_Name) {
		ArrayList<String> Data = get_String_List_From_Shared_Preferences(
				context, Prefs, List_Name);
		return Data.contains(Value) ? Data.indexOf(Value) : -1;
	}
	
	// Integer
	public static ArrayList<Integer> get_List_From_Shared_Preferences(
			Context context, String Prefs, String List_Name) {
		// A missing key reads as "", which splits into zero items, so the result is an empty list
		// rather than one blank entry.
		String[] myList = TextUtils.split(
				context.getSharedPreferences(Prefs, Context.MODE_MULTI_PROCESS)
						.getString(List_Name, ""), "\u00e2\u20ac\u0161\u00e2\u20ac\u2014\u00e2\u20ac\u0161");
		ArrayList<String> arrayToList = new ArrayList<String>(
				Arrays.asList(myList));
		ArrayList<Integer> newList = new ArrayList<Integer>();

		// Any item that is not decimal int text makes parseInt throw NumberFormatException, so
		// Integer lists must only be written through putListInt.
		for (String item : arrayToList)
			newList.add(Integer.parseInt(item));
		return newList;
	}

	// String
	public static ArrayList<String> get_String_List_From_Shared_Preferences(
			Context context, String Prefs, String List_Name) {
		String[] myList = TextUtils.split(
				context.getSharedPreferences(Prefs, Context.MODE_MULTI_PROCESS)
						.getString(List_Name, ""), "\u00e2\u20ac\u0161\u00e2\u20ac\u2014\u00e2\u20ac\u0161");
		// The copy into a new ArrayList matters because Arrays.asList is fixed-size, and callers
		// add to and remove from the returned list.
		ArrayList<String> arrayToList = new ArrayList<String>(
				Arrays.asList(myList));
		return arrayToList;
	}

	// Int
	public static void add_To_INT_List_To_Shared_Preferences(Context context,
			String Prefs, int Value, String List_Name) {
		ArrayList<Integer> DATA = get_List_From_Shared_Preferences(context,
				Prefs, List_Name);
		DATA.add(Value);
		putListInt(context, Prefs, List_Name, DATA);

	}

	public static void add_To_INT_List_To_Shared_Preferences(Context context,
			String Prefs, int index, int Value, String List_Name) {
		ArrayList<Integer> DATA = get_List_From_Shared_Preferences(context,
				Prefs, List_Name);
		// index may run from 0 to the current size inclusive, where size appends; anything else
		// throws IndexOutOfBoundsException before anything is written.
		DATA.add(index, Value);
		putListInt(context, Prefs, List_Name, DATA);

	}

	// String
	public static void add_To_String_List_To_Shared_Preferences(Context context,
			String Prefs, String Value, String List_Name) {
		ArrayList<String> DATA = get_String_List_From_Shared_Preferences(
				context, Prefs, List_Name);
		DATA.add(Value);
		putListString(context, Prefs, List_Name, DATA);

	}

	public static void add_To_String_List_To_Shared_Preferences(Context context,
			String Prefs, int index, String Value, String List_Name) {
		ArrayList<String> DATA = get_String_List_From_Shared_Preferences(
				context, Prefs, List_Name);
		DATA.add(index, Value);
		putListString(context, Prefs, List_Name, DATA);
	}

	public static void add_To_String_List_To_Shared_Preferences(Context context,
			 int index, String Value, String List_Name) {
		// This overload has no Prefs argument: List_Name is used as both the preference file name
		// and the key inside it.
		ArrayList<String> DATA = get_String_List_From_Shared_Preferences(
				context, List_Name, List_Name);
		DATA.add(index, Value);
		putListString(context, List_Name, List_Name, DATA);
	}
	
	

	// Int
	public static void set_To_INT_List_To_Shared_Preferences(Context context,
			String Prefs, int place, int Value, String List_Name) {
		ArrayList<Integer> DATA = get_List_From_Shared_Preferences(context,
				Prefs, List_Name);
		// place must be an existing position; set never grows the list.
		DATA.set(place, Value);
		putListInt(context, Prefs, List_Name, DATA);

	}

	// String
	public static void set_To_String_List_To_Shared_Preferences(Context context,
			String Prefs, int index, String Value, String List_Name) {
		ArrayList<String> DATA = get_String_List_From_Shared_Preferences(
				context, Prefs, List_Name);
		DATA.set(index, Value);
		putListString(context, Prefs, List_Name, DATA);

	}

	// Int
	public static void remove_From_List_From_Shared_Preferences(
			Context context, String Prefs, int Value, String List_Name) {
		ArrayList<Integer> DATA = get_List_From_Shared_Preferences(context,
				Prefs, List_Name);

		// Integer.valueOf makes this remove(Object), deleting the first element equal to Value,
		// whereas a bare int would remove by position; for example [7, 3, 7] with Value 7 becomes
		// [3, 7].
		DATA.remove(Integer.valueOf(Value));
		putListInt(context, Prefs, List_Name, DATA);

	}

	// String
	public static void remove_from_String_List_To_Shared_Preferences(
			Context context, String Prefs, int index, String List_Name) {
		ArrayList<String> DATA = get_String_List_From_Shared_Preferences(
				context, Prefs, List_Name);
		// Removal here is by position, and a position outside the list throws before anything is
		// written.
		DATA.remove(index);
		putListString(context, Prefs, List_Name, DATA);
	}

	// Remove all Preferences by Name
	public static void remove_String_List(Context context, String Prefs) {
		// Clears every key in the file named by Prefs, not just one list.
		context.getSharedPreferences(Prefs, Context.MODE_MULTI_PROCESS).edit()
				.clear().commit();
	}

}
