/*
 * Rebuilds Download_Object instances from task records saved through DB. get_All_Downloads reads
 * the task ids from key TASK_LIST in the preference file TASK_LIST. For each id it reads the
 * record under key TASK_DATA in a file named after that id, and adds the id and object to a Hasher
 * in list order. get_Download_Object decodes a single record the same way.
 */
package com.brinovel.fastestvideodownloader.util;

import android.content.Context;

import com.brinovel.fastestvideodownloader.core.Download_Object;

import java.util.ArrayList;

public class Down_Manager implements Downloader_Constants {

	public static Hasher get_All_Downloads(Context context) {

		ArrayList<String> task_ids = DB
				.get_String_List_From_Shared_Preferences(context, TASK_LIST,
						TASK_LIST);

		Hasher object = new Hasher();
		for (int x = 0; x < task_ids.size(); x++) {
			ArrayList<String> task_data = DB
					.get_String_List_From_Shared_Preferences(context,
							task_ids.get(x), TASK_DATA);
			// A record too short to read, or missing, is listed as the single lookup gives it.
			if (task_data.size() <= MODEL_RETRIES) {
				object.add(task_ids.get(x), get_Download_Object(context, task_ids.get(x)));
				continue;
			}
			String temp = task_data.get(MODEL_SAVEPATH);

			// initialize a download object

			Download_Object down = new Download_Object();
			down.setUrl(task_data.get(MODEL_URL));
			down.setStatus(Integer.valueOf(task_data.get(MODEL_STATUS)));
			// The save path is split at its last '/': "/sdcard/Download/a.mp4" gives path
			// "/sdcard/Download" and name "a.mp4", so the stored path must contain a '/'.
			down.setDownloadPath(temp.substring(0, temp.lastIndexOf("/")));
			down.setFileName(temp.substring(temp.lastIndexOf("/") + 1));
			down.setProgress((task_data.get(MODEL_PROGRESS)));
			down.setRetryCount(Integer.valueOf(task_data.get(MODEL_RETRIES)));

			object.add(task_ids.get(x), down);

		}

		return object;
	}

	public static Download_Object get_Download_Object(Context context, String id) {
		Download_Object down = new Download_Object();
		ArrayList<String> task_data = DB.get_String_List_From_Shared_Preferences(context, id, TASK_DATA);

		if (task_data == null) {
			task_data = new ArrayList<String>();
		} else if (task_data.size() <= MODEL_RETRIES) {
			// Fewer than five items means there is no retry count at MODEL_RETRIES, so the record
			// comes back with "Unknown" text, STATUS_NOTHING, and no download path or retry count
			// set.
			down.setUrl("Unknown");
			down.setStatus(STATUS_NOTHING);
			down.setFileName("Unknown");
			down.setProgress("Unknown");
			return down;
		}

		String temp = task_data.get(MODEL_SAVEPATH);

		down.setUrl(task_data.get(MODEL_URL));
		down.setStatus(Integer.valueOf(task_data.get(MODEL_STATUS)));
		down.setDownloadPath(temp.substring(0, temp.lastIndexOf("/")));
		down.setFileName(temp.substring(temp.lastIndexOf("/") + 1));
		down.setProgress((task_data.get(MODEL_PROGRESS)));
		down.setRetryCount(Integer.valueOf(task_data.get(MODEL_RETRIES)));
		return down;

	}

}
