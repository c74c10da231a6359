/*
 * Seeds task records straight into shared preferences, opens the downloads list from the browser's
 * menu and checks which COMMAND and C_T_ID each row button sends to the service. Two rows of four
 * sample statuses map to fixed command pairs, and broadcasts sent as the service would (COMMAND 0
 * after a record changed, 5 after a task left TASK_LIST) are expected to make the open list reread
 * its rows.
 */
package com.brinovel.fastestvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import com.brinovel.fastestvideodownloader.util.DB;
import com.brinovel.fastestvideodownloader.util.MD5Sum;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The downloads manager's rows, their buttons and the service's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsListTest {
	final Application app = RuntimeEnvironment.getApplication();

	@Test public void rowButtonsSendTheCommandsTheirStatusesCallFor() {
		// Each row's two buttons send one command each; e.g. status 1 sends 1 from R.id.right and
		// 3 from R.id.LinearLayout01, while status 6 sends 0 and 6.
		int[] statuses = { 1, 2, 4, 6 }, left = { 1, 2, 2, 0 }, right = { 3, 3, 6, 6 };
		String[] ids = new String[4];
		for (int i = 0; i < 4; i++) {
			String url = "http://127.0.0.1/" + i + ".mp4";
			ids[i] = MD5Sum.get(url);
			// The record's fields are url, status, path, progress text and retry count, in that
			// order.
			DB.putListString(app, ids[i], "TASK_DATA", new ArrayList<>(Arrays.asList(url, "" + statuses[i],
					"/sdcard/" + i + ".mp4", "Progress | 50.0% | 1.0 MB of 2.0 MB", "0")));
			DB.add_To_String_List_To_Shared_Preferences(app, "TASK_LIST", ids[i], "TASK_LIST");
		}
		ListView list = openDownloads();
		for (int i = 0; i < 4; i++) {
			assertEquals("left of status " + statuses[i], left[i], click(list, i, R.id.right, ids[i]));
			assertEquals("right of status " + statuses[i], right[i], click(list, i, R.id.LinearLayout01, ids[i]));
		}
		// Index 1 is the status field; changing it to "2" and broadcasting makes the first row's
		// R.id.right send 2 instead of 1.
		DB.set_To_String_List_To_Shared_Preferences(app, ids[0], 1, "2", "TASK_DATA");
		broadcast(0, ids[0]);
		assertEquals(2, click(list, 0, R.id.right, ids[0]));
		// Dropping the last id from TASK_LIST and broadcasting 5 leaves three rows.
		DB.remove_from_String_List_To_Shared_Preferences(app, "TASK_LIST", 3, "TASK_LIST");
		broadcast(5, ids[3]);
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test public void aListedTaskWithoutItsRecordShowsAsUnknownAndIsRemovedByItsId() {
		DB.add_To_String_List_To_Shared_Preferences(app, "TASK_LIST", "gone", "TASK_LIST");
		ListView list = openDownloads();
		// A listed id with no record shows "Unknown", and its remove button still sends that id.
		assertEquals("Unknown", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text1)).getText().toString());
		assertEquals(6, click(list, 0, R.id.LinearLayout01, "gone"));
	}

	ListView openDownloads() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.menu_button).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.OptionListView)).performItemClick(null, 3, 0);
		shadowOf(app).clearStartedServices();
		return ShadowDialog.getLatestDialog().findViewById(R.id.OptionListView);
	}

	int click(ListView list, int pos, int button, String id) {
		// A fresh row view is built each time, so the click reflects the records as they are now.
		list.getAdapter().getView(pos, null, list).findViewById(button).performClick();
		Intent sent = shadowOf(app).getNextStartedService();
		assertEquals(id, sent.getStringExtra("C_T_ID"));
		return sent.getIntExtra("COMMAND", -1);
	}

	void broadcast(int command, String id) {
		app.sendBroadcast(new Intent(Download_Service.BROADCAST_ACTION).putExtra("COMMAND", command).putExtra("C_T_ID", id));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
