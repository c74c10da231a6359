/*
 * Stores app settings and simple lists in the single SharedPreferences file APP_SETTINGS, with
 * typed getters and setters keyed by the string constants below. A list is kept as one string: the
 * put methods join the elements with a fixed multi-character separator, and the get methods split
 * on it again. Every list edit (add, set, remove) reads the whole list, changes it in memory and
 * writes the whole string back with commit, so it is stored before the call returns. The
 * single-value setters return commit's result, while the list writers discard it.
 */
package com.brinovel.fastestvideodownloader.Miscleneous;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class Preference_Manager {


    /**
     * Each setting is saved under this exact string, so changing a value leaves earlier saved data
     * unreachable under the new key.
     */
    public static String NOTIFICATION ="NOTIFICATION_SOUND";
    public static String VIDEO_PATH = "VIDEO_SAVE_PATH";
    public static String AUDIO_PATH = "AUDIO_SAVE_PATH";
    public static String FIRST_TIME ="FIRST_TIME";
    public static String ADS ="ADS";
    public static String USER_AGENT = "USER_AGENT";
    public static String BLOCK_SIZE = "BLOCK_SIZE";
    public static String IS_REDIRECTING_ALLOWED = "I_R_ALLOWED";
    public static String TABS_HEADING = "TAB_HEADING";
    public static String TABS_SUBHEADING= "TAB_SUBHEADING";
    public static String TABS_ICONS = "TAB_ICON";

    public static String AUTOMATIC_THEMING = "AUTOMATIC_THEMING";
    public static String FEEDBACK_VALUE ="FEEDBACK_VALUE";
    public static String THREAD_COUNTS_KEY = "THREAD_COUNTS_KEY";
    public static String BOOKMARK_ADDED = "BOOKMARK_ADDED";

    public static String  SWAP_LAYOUT ="SWAP_LAYOUT";
    public static String  DOWNLOAD_MODE ="Download_Mode";
    public static String  DOWNLOAD_MODE_FIRST_TIME ="DOWNLOAD_MODE_FIRST_TIME";


    /**
     * Each getter returns Default_Value when the key is absent, and SharedPreferences throws
     * ClassCastException if the key holds a value of another type.
     */
    public static int get_Settings_Int(Context c , String key_Name , int Default_Value){
        SharedPreferences settings = c.getSharedPreferences("APP_SETTINGS", Context.MODE_MULTI_PROCESS );
        return settings.getInt(key_Name, Default_Value);
    }
    public static String get_Settings_String(Context c , String key_Name , String Default_Value){
        SharedPreferences settings = c.getSharedPreferences("APP_SETTINGS", Context.MODE_MULTI_PROCESS );
        return settings.getString(key_Name, Default_Value);
    }
    public static boolean get_Settings_Boolean(Context c , String key_Name , boolean Default_Value){
        SharedPreferences settings = c.getSharedPreferences("APP_SETTINGS", Context.MODE_MULTI_PROCESS );
        return settings.getBoolean(key_Name, Default_Value);
    }

    public static boolean set_Settings_Boolean(Context c, String Setting_Name , boolean value ){
        SharedPreferences settings = c.getSharedPreferences("APP_SETTINGS", Context.MODE_MULTI_PROCESS );
        android.content.SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(Setting_Name, value);
        // commit writes synchronously and returns true only if the new value reached storage.
        return editor.commit();
    }

    public static boolean set_Settings_Int(Context c, String Setting_Name , int value ){
        SharedPreferences settings = c.getSharedPreferences("APP_SETTINGS", Context.MODE_MULTI_PROCESS );
        android.content.SharedPreferences.Editor editor = settings.edit();
        editor.putInt(Setting_Name, value);
        return editor.commit();
    }

    public static boolean set_Settings_String(Context c, String Setting_Name , String value ){
        SharedPreferences settings = c.getSharedPreferences("APP_SETTINGS", Context.MODE_MULTI_PROCESS );
        android.content.SharedPreferences.Editor editor = settings.edit();
        editor.putString(Setting_Name, value);
        return editor.commit();
    }

    public static void putListInt(Context c ,  String List_Name , ArrayList<Integer> intList) {
        SharedPreferences sp = c.getSharedPreferences("APP_SETTINGS", Context.MODE_MULTI_PROCESS );
        Integer[] myIntList = intList.toArray(new Integer[ intList.size()]);
        // Elements are written with toString, so the stored text holds decimal numbers that
        // get_List_From_Shared_Preferences parses back. An empty list becomes empty text.
        sp.edit().putString(List_Name, TextUtils.join("\u00e2\u20ac\u0161\u00e2\u20ac\u2014\u00e2\u20ac\u0161", myIntList)).commit();
    }

    public static void clear_List_from_Shared_Preferences(Context c ,  String List_Name  ) {
        SharedPreferences sp = c.getSharedPreferences("APP_SETTINGS", Context.MODE_MULTI_PROCESS );
        // Empty text reads back as an empty list, because TextUtils.split returns no elements for
        // empty text.
        sp.edit().putString(List_Name, "").commit();
    }


    public static void putListString(Context c ,  String List_Name , ArrayList<String> stringList) {
        SharedPreferences sp = c.getSharedPreferences("APP_SETTINGS", Context.MODE_MULTI_PROCESS );
        String[] myStringList = stringList.toArray(new String[ stringList.size()]);
        // A value that contains the separator comes back as several elements. A list holding only
        // one empty string is stored as empty text and reads back as an empty list.
        sp.edit().putString(List_Name, TextUtils.join("\u00e2\u20ac\u0161\u00e2\u20ac\u2014\u00e2\u20ac\u0161", myStringList)).commit();
    }

    public static boolean check_List_For_Value_From_Shared_Preferences(Context c , String Value , String List_Name){
        ArrayList<String> Data = get__String_List_From_Shared_Preferences(c , List_Name);
        // Matching uses equals on whole elements, so Value must equal a stored entry exactly, not
        // just appear inside one.
        return Data.contains(Value);
    }


    public static ArrayList<Integer> get_List_From_Shared_Preferences(Context c ,   String List_Name )  {
        SharedPreferences sp = c.getSharedPreferences("APP_SETTINGS", Context.MODE_MULTI_PROCESS );
        // A missing key falls back to empty text, so it gives an empty list, for example before
        // the first add.
        String[] myList = TextUtils.split(sp.getString(List_Name, ""), "\u00e2\u20ac\u0161\u00e2\u20ac\u2014\u00e2\u20ac\u0161");
        ArrayList<String> arrayToList = new ArrayList<String>(Arrays.asList(myList));
        ArrayList<Integer> newList = new ArrayList<Integer>();
        // Every stored element must be a decimal integer. Any other text, such as an entry written
        // through the string-list methods under the same name, makes Integer.parseInt throw
        // NumberFormatException.
        for(String item : arrayToList)
            newList.add( Integer.parseInt(item) );
        return newList;
    }

    public static ArrayList<String> get__String_List_From_Shared_Preferences(Context c  ,  String List_Name){
        SharedPreferences sp = c.getSharedPreferences("APP_SETTINGS", Context.MODE_MULTI_PROCESS );
        String[] myList = TextUtils.split(sp.getString(List_Name, ""), "\u00e2\u20ac\u0161\u00e2\u20ac\u2014\u00e2\u20ac\u0161");
        // The array is copied into a new ArrayList because Arrays.asList has a fixed size, and the
        // add and remove helpers change the returned list.
        ArrayList<String> arrayToList = new ArrayList<String>(Arrays.asList(myList));
        return arrayToList;
    }

    public static void add_To_INT_List_To_Shared_Preferences(Context c , int Value , String List_Name ){
        ArrayList<Integer> DATA = get_List_From_Shared_Preferences(c , List_Name);
        DATA.add(Value);
        putListInt(c , List_Name , DATA);
    }

    /**
     * index may run from 0 to the current size. For example, index 0 with Value 4 on stored [5, 6]
     * stores [4, 5, 6]. Outside that range ArrayList throws and nothing is written.
     */
    public static void add_To_INT_List_To_Shared_Preferences(Context c , int index ,  int Value , String List_Name ){
        ArrayList<Integer> DATA = get_List_From_Shared_Preferences(c , List_Name);
        DATA.add(index , Value);
        putListInt(c , List_Name , DATA);
    }

    public static void add_To_String_List_To_Shared_Preferences(Context c , String Value , String List_Name ){
        ArrayList<String> DATA = get__String_List_From_Shared_Preferences(c , List_Name);
        DATA.add(Value);
        putListString(c , List_Name , DATA);
    }

    public static void add_To_String_List_To_Shared_Preferences(Context c ,  int index , String Value , String List_Name ){
        ArrayList<String> DATA = get__String_List_From_Shared_Preferences(c , List_Name);
        DATA.add(index , Value);
        putListString(c , List_Name , DATA);
    }

    /**
     * place must name an existing entry, from 0 to size minus 1. For example, place 1 with Value 9
     * turns [5, 6] into [5, 9].
     */
    public static void set_To_INT_List_To_Shared_Preferences(Context c , int place  ,  int Value , String List_Name  ){
        ArrayList<Integer> DATA = get_List_From_Shared_Preferences(c , List_Name);
        DATA.set(place , Value);
        putListInt(c , List_Name , DATA);
    }

    public static void set_To_String_List_To_Shared_Preferences(Context c , int index , String Value , String List_Name ){
        ArrayList<String> DATA = get__String_List_From_Shared_Preferences(c , List_Name);
        DATA.set(index , Value);
        putListString(c , List_Name , DATA);
    }


    /**
     * Removes the first entry equal to Value, not the entry at position Value. For example, Value 8
     * on [7, 8, 9] leaves [7, 9].
     */
    public static void remove_From_List_From_Shared_Preferences(Context c ,  int Value , String List_Name ){
        ArrayList<Integer> DATA = get_List_From_Shared_Preferences(c , List_Name);
        DATA.remove(Integer.valueOf(Value));
        putListInt(c , List_Name , DATA);
    }
    /**
     * Unlike the int version, this removes by position: index 1 on [a, b, c] leaves [a, c].
     */
    public static void remove_from_String_List_To_Shared_Preferences(Context c , int index , String List_Name ){
        ArrayList<String> DATA = get__String_List_From_Shared_Preferences(c , List_Name);
        DATA.remove(index);
        putListString(c , List_Name , DATA);
    }
}
