/*
 * Keeps an ordered set of entries, each pairing a string key with a Download_Object, in two
 * parallel ArrayLists that share an index per entry. Every add and remove changes both lists at
 * the same index, which keeps them the same length. Lookup by key is a linear indexOf scan, so
 * with duplicate keys only the first one is reachable by key.
 */
package com.brinovel.fastestvideodownloader.util;

import com.brinovel.fastestvideodownloader.core.Download_Object;

import java.util.ArrayList;

// Class for multiple arraylist on single place I.e Key Value Pair Where one is a String and other is
//  a Download_Object

public class Hasher {
	ArrayList<String> Key = new ArrayList<String>();
	ArrayList<Download_Object> Values = new ArrayList<Download_Object>();

	public void set(int index, String key, Download_Object value) {
		// An index at or past the end is ignored rather than appended.
		if (index < Key.size()) {
			Key.set(index, key);
			Values.set(index, value);
		}
	}

	public void addAt(int index, String key, Download_Object value) {

		Key.add(index, key);
		Values.add(index, value);
	}
	
	public void add(String key, Download_Object value) {
		Key.add(key);
		Values.add(value);
	}

	public String getKey(int index) {
		return index < Key.size() ? Key.get(index) : null;
	}

	public Download_Object getValue(int index) {
		// Out of range, including the -1 a missing key gives, returns null.
		return index >= 0 && index < Values.size() ? Values.get(index) : null;
	}

	public Download_Object getValue(String key) {
		return getValue(Key.indexOf(key));
	}

	public int Kindex(String key) {
		return Key.indexOf(key);
	}

	public int size() {
		return Key.size();
	}
	public void remove(String key) {
		remove(Kindex(key));
	}

	public void remove(int index) {
		if (index < Key.size() && index != -1) {
			Key.remove(index);
			Values.remove(index);

		}

	}

}
