/*
 * Checks the preference-backed storage helpers directly, without any UI: the string and int list
 * operations of DB, which take a file name, and of Preference_Manager, plus how Down_Manager turns
 * a stored task record into a Download_Object. Implementing Downloader_Constants brings TASK_LIST,
 * TASK_DATA and the status codes in unqualified.
 */
package com.brinovel.fastestvideodownloader;

import android.content.Context;

import com.brinovel.fastestvideodownloader.Miscleneous.Preference_Manager;
import com.brinovel.fastestvideodownloader.core.Download_Object;
import com.brinovel.fastestvideodownloader.util.DB;
import com.brinovel.fastestvideodownloader.util.Down_Manager;
import com.brinovel.fastestvideodownloader.util.Downloader_Constants;
import com.brinovel.fastestvideodownloader.util.Hasher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StorageTest implements Downloader_Constants {
	Context c = RuntimeEnvironment.getApplication();

	@Test
	public void stringListsRoundTrip() {
		DB.add_To_String_List_To_Shared_Preferences(c, "F", "a", "L");
		DB.add_To_String_List_To_Shared_Preferences(c, "F", "c", "L");
		DB.add_To_String_List_To_Shared_Preferences(c, "F", 1, "b", "L");
		DB.set_To_String_List_To_Shared_Preferences(c, "F", 0, "z", "L");
		DB.remove_from_String_List_To_Shared_Preferences(c, "F", 2, "L");
		// Trace: a gives [a], c gives [a,c], b at 1 gives [a,b,c], z at 0 gives [z,b,c], removing
		// index 2 gives [z,b].
		assertEquals(Arrays.asList("z", "b"), DB.get_String_List_From_Shared_Preferences(c, "F", "L"));
		DB.clear_List_from_Shared_Preferences(c, "F", "L");
		assertEquals(0, DB.getSizeSP(c, "F", "L"));

		Preference_Manager.add_To_String_List_To_Shared_Preferences(c, "a", "L");
		Preference_Manager.add_To_String_List_To_Shared_Preferences(c, 0, "b", "L");
		Preference_Manager.set_To_String_List_To_Shared_Preferences(c, 1, "z", "L");
		Preference_Manager.add_To_String_List_To_Shared_Preferences(c, "c", "L");
		Preference_Manager.remove_from_String_List_To_Shared_Preferences(c, 0, "L");
		// Trace: a gives [a], b at 0 gives [b,a], z at 1 gives [b,z], c gives [b,z,c], removing
		// index 0 gives [z,c].
		assertEquals(Arrays.asList("z", "c"), Preference_Manager.get__String_List_From_Shared_Preferences(c, "L"));
		Preference_Manager.clear_List_from_Shared_Preferences(c, "L");
		assertTrue(Preference_Manager.get__String_List_From_Shared_Preferences(c, "L").isEmpty());
	}

	@Test
	public void intListRemovalTakesTheValueNotThePosition() {
		DB.add_To_INT_List_To_Shared_Preferences(c, "F", 1, "I");
		DB.add_To_INT_List_To_Shared_Preferences(c, "F", 0, "I");
		// The list is [1, 0]; removing position 0 would leave [0], so [1] shows the value 0 was
		// removed.
		DB.remove_From_List_From_Shared_Preferences(c, "F", 0, "I");
		assertEquals(Arrays.asList(1), DB.get_List_From_Shared_Preferences(c, "F", "I"));
		Preference_Manager.add_To_INT_List_To_Shared_Preferences(c, 1, "I");
		Preference_Manager.add_To_INT_List_To_Shared_Preferences(c, 0, "I");
		Preference_Manager.remove_From_List_From_Shared_Preferences(c, 0, "I");
		assertEquals(Arrays.asList(1), Preference_Manager.get_List_From_Shared_Preferences(c, "I"));
	}

	@Test
	public void aTaskRecordWithoutItsRetriesReadsAsUnknown() {
		// The task id is added to the task list and its record stored under the id with four
		// fields, without the fifth, the retry count.
		DB.add_To_String_List_To_Shared_Preferences(c, TASK_LIST, "short", TASK_LIST);
		DB.putListString(c, "short", TASK_DATA, new ArrayList<>(Arrays.asList("http://h/a.mp4", "2", "/sd/a.mp4", "Paused")));
		for (Download_Object d : new Download_Object[] { Down_Manager.get_All_Downloads(c).getValue(0), Down_Manager.get_Download_Object(c, "short") })
			assertEquals("Unknown", d.getFileName());
	}

	@Test
	public void storedTaskReadsIntoDownloadObject() {
		DB.add_To_String_List_To_Shared_Preferences(c, TASK_LIST, "id1", TASK_LIST);
		// Field order: url, status code, full file path, progress text, retry count.
		DB.putListString(c, "id1", TASK_DATA, new ArrayList<>(Arrays.asList("http://h/a.mp4",
				String.valueOf(STATUS_SUSPENDED), "/sd/Videos/a.mp4", "Paused | 42.6% | 1.2 MB of 3.4 MB", "2")));
		Hasher all = Down_Manager.get_All_Downloads(c);
		assertEquals(1, all.size());
		assertEquals("id1", all.getKey(0));
		for (Download_Object d : new Download_Object[] { all.getValue(0), Down_Manager.get_Download_Object(c, "id1") }) {
			assertEquals("http://h/a.mp4", d.getUrl());
			assertEquals(STATUS_SUSPENDED, d.getStatus());
			// The full path is split at its last slash into folder and file name.
			assertEquals("/sd/Videos", d.getDownloadPath());
			assertEquals("a.mp4", d.getFileName());
			assertEquals("Paused | 42.6% | 1.2 MB of 3.4 MB", d.getProgress());
			assertEquals(2, d.getRetryCount());
		}
	}
}
