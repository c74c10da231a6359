package com.brinovel.fastestvideodownloader.Miscleneous;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * The storage roots the folder chooser offers: the external storage root.
 */
public class Storage_Utils {

	public static class StorageInfo {
		public final String path;

		StorageInfo(String path) {
			this.path = path;
		}
	}

	public static List<StorageInfo> getStorageList() {
		List<StorageInfo> list = new ArrayList<StorageInfo>();
		list.add(new StorageInfo(Environment.getExternalStorageDirectory()
				.getAbsolutePath()));
		return list;
	}
}
