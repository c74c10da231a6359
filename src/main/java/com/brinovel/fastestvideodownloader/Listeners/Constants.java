/*
 * Fixed data for the classes that implement this interface: the texts and icons of the settings
 * rows, the device names and the default download folders.
 */
package com.brinovel.fastestvideodownloader.Listeners;

import android.os.Environment;

import com.brinovel.fastestvideodownloader.R;

/**
 * Settings rows (in the order Settings_Activity.set_Up_View numbers them; an icon of 0 is a
 * header), the device names of Settings_Activity.DEVICE_USER_AGENT and the default folders.
 */
public interface Constants {
	/**
	 * The heading, subheading and icon arrays run in parallel, so entry i of each describes the
	 * same row; all three hold 17 entries and must keep one length and one order.
	 */
	String[] Settings_heading = { "Device Type", "Notification Sound",
			"Swap Layout", "Download Mode", "Redirections", "Tutorial",
			"Clear App Defaults", "Clear Bookmarks", "Download Threads",
			"Theme Colour", "Buffer Size", "Video Folder", "Reset Video Folder",
			"Audio Folder", "Reset Audio Folder", "About", "About Video Downloader" };

	String[] Settings_subheading = { "Browse as another device",
			"Sound when a download ends or fails", "Tabs on the left or right",
			"Look for videos and audios on pages", "What a page may open by itself",
			"See how the app works", "Forget the apps opened by default",
			"Delete all bookmarks", "Parts a file is downloaded in",
			"Colour of the app", "Memory used by each download",
			"Where videos are saved", "Save videos in the default folder",
			"Where audios are saved", "Save audios in the default folder", "",
			"What the app does" };

	/**
	 * The 0 at the "About" position marks that row as a header, and its subheading is the empty
	 * string.
	 */
	int[] Settings_Icons = { R.drawable.device_icon,
			R.drawable.notification_sound, R.drawable.swap_layout,
			R.drawable.download_mode, R.drawable.redirections,
			R.drawable.next_icon, R.drawable.delete_download,
			R.drawable.delete_download, R.drawable.download_icon,
			R.drawable.theme_icon, R.drawable.loading, R.drawable.video_icon,
			R.drawable.retry_download, R.drawable.music_icon,
			R.drawable.retry_download, 0, R.drawable.about_icon };

	// One name per entry of Settings_Activity.DEVICE_USER_AGENT; "Default" keeps the WebView's own.
	String[] DEVICES = { "Default", "iPhone", "Opera Mini", "Windows Phone",
			"Firefox Desktop", "iPad", "Android Tablet", "Old iPhone",
			"Chrome Desktop" };

	/**
	 * Both folders are built once, when the interface is first initialised, from the external
	 * storage root, and each ends in a slash.
	 */
	String GLOBAL_DOWNLOAD_FOLDER_VIDEO = Environment.getExternalStorageDirectory()
			+ "/Video Downloader/Videos/";
	String GLOBAL_DOWNLOAD_FOLDER_AUDIO = Environment.getExternalStorageDirectory()
			+ "/Video Downloader/Audios/";
}
