/*
 * Enqueues a single URL with the system DownloadManager into the given folder under the given file
 * name. It creates the folder first and shows a start toast through MainActivity, so the context
 * must be one. Unlike Download_Controller, it has no fallback folder or extension handling.
 */
package com.brinovel.fastestvideodownloader;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

public class Downloader{
	DownloadManager mManager;
	int SETTINGS=1;
	public void download_Object(final Context context, String url, String saving_directory, String filename) {
		new File(saving_directory).mkdirs();
		File file = new File(saving_directory+"/" + filename);
		mManager = (DownloadManager ) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setDescription("Downloading:"+filename);
		request.setTitle(filename);
		request.setDestinationUri(Uri.fromFile(file));     
		mManager.enqueue(request);
		((MainActivity)context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(context, "Download Started", Toast.LENGTH_SHORT).show();
			}
		});

	}
}
