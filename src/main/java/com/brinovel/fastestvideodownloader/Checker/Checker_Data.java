package com.brinovel.fastestvideodownloader.Checker;

import java.util.ArrayList;

/**
 * The media links sniffed on the current page, kept in parallel lists (one position per link) that
 * MainActivity hands to Show_Downloadable_Adapter. A url is held once.
 */
public class Checker_Data {

	public static final int TYPE_VIDEO = 0, TYPE_AUDIO = 1;

	ArrayList<String> Urls = new ArrayList<String>();
	ArrayList<String> File_Names = new ArrayList<String>();
	ArrayList<String> Extensions = new ArrayList<String>();
	ArrayList<Integer> Types = new ArrayList<Integer>();
	ArrayList<String> Page_Urls = new ArrayList<String>();

	/**
	 * A url already held is ignored. A null extension is kept as "".
	 */
	public void add(String url, String fileName, String extension, int type, String pageUrl) {
		if (Urls.contains(url))
			return;
		Urls.add(url);
		File_Names.add(fileName);
		Extensions.add(extension == null ? "" : extension);
		Types.add(type);
		Page_Urls.add(pageUrl);
	}

	// Sniffer calls this on the UI thread when the page changes.
	public void clear() {
		Urls.clear();
		File_Names.clear();
		Extensions.clear();
		Types.clear();
		Page_Urls.clear();
	}

	// Sniffer.clear_all calls this on its caller's thread.
	public void clear_now() {
		clear();
	}

	public int get_Size() {
		return Urls.size();
	}

	public ArrayList<String> get_Urls() {
		return Urls;
	}

	public ArrayList<String> get_File_Names() {
		return File_Names;
	}

	public ArrayList<String> get_Extensions() {
		return Extensions;
	}

	public ArrayList<Integer> get_Types() {
		return Types;
	}

	public ArrayList<String> get_Page_Urls() {
		return Page_Urls;
	}
}
