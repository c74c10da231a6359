/*
 * Starts downloads through the system DownloadManager and builds the intents that hand downloads
 * to Download_Service. The short download_Object overloads fill in an empty extension and the
 * video type, then the full overload picks a folder, falling back to an internal one per media
 * type, enqueues the request and shows toasts on the UI thread. Context arguments must be a
 * MainActivity, because the toasts are posted through its runOnUiThread.
 */
package com.brinovel.fastestvideodownloader;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.brinovel.fastestvideodownloader.Checker.Checker_Data;
import com.brinovel.fastestvideodownloader.Listeners.Constants;
import com.brinovel.fastestvideodownloader.core.Download_Object;
import com.brinovel.fastestvideodownloader.util.Downloader_Constants;
import com.brinovel.fastestvideodownloader.util.MD5Sum;

import java.io.File;

public class Download_Controller implements Constants,Downloader_Constants{
	DownloadManager mManager;
	int SETTINGS=1;
	
	public void download_Object(final Context context,String url,String saving_directory,String filename,String file_extension)
	{
		download_Object(context,url,saving_directory,filename,file_extension,Checker_Data.TYPE_VIDEO);		
	}

	
	public void download_Object(final Context context, String url, String saving_directory, String filename) {
		download_Object(context,url,saving_directory,filename,"");
	}
	
	/**
	 * The file is named filename plus file_extension, so the extension must carry its own dot,
	 * e.g. "clip" and ".mp4" give "clip.mp4".
	 */
	public void download_Object(final Context context,String url,String saving_directory,String filename,String file_extension,int type)
	{
		String fullName=filename+file_extension;
		// mkdirs runs first so the exists check below tells whether the chosen folder could be
		// created or was already there.
		new File(saving_directory).mkdirs();
		// Fall back to the internal download folder when the chosen path is unavailable
		if(new File(saving_directory).exists()==false)
		{	if(type==Checker_Data.TYPE_VIDEO){saving_directory=GLOBAL_DOWNLOAD_FOLDER_VIDEO;show_toast(context,"Download Path Not Found!\nDownloading Video on Internal Memory");}
			else {saving_directory=GLOBAL_DOWNLOAD_FOLDER_AUDIO;show_toast(context,"Download Path Not Found!\nDownloading Audio on Internal Memory");}
		}
		else {show_toast(context,"Starting Download");} 
		// Repeated so that the fallback folder exists before DownloadManager writes into it.
		new File(saving_directory).mkdirs();
		File file = new File(saving_directory+"/" + fullName);
		mManager = (DownloadManager ) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setDescription("Downloading:"+fullName);
		request.setTitle(fullName);
		request.setDestinationUri(Uri.fromFile(file));     
		mManager.enqueue(request);
		((MainActivity)context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(context, "Download Started", Toast.LENGTH_SHORT).show();
			}
		});

	}
	
	public Intent create_Def_Intent(Context context,Download_Object object){
	     Intent intent = new Intent(context, Download_Service.class);
	     // The task id is the MD5 of the URL, the same key Download_Service uses to find stored
	     // task data and live tasks. No COMMAND extra is set here, so the caller adds one before
	     // starting the service.
	     intent.putExtra("C_T_ID",MD5Sum.get(object.getUrl()));
         intent.putExtra("C_URL",object.getUrl());
         intent.putExtra("C_F_NAME",object.getFileName());
         intent.putExtra("C_STATUS",object.getStatus());
         intent.putExtra("C_TYPE",0);
         intent.putExtra("C_S_PATH",object.getDownloadPath());
         return intent;
	}
	
	public void show_toast(final Context context,final String text){
		((MainActivity)context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	// Replaces characters that are not allowed in file names
	public String filter_File_Name(String file_name){
		// Example: "a?b:c" becomes "aandb;c".
		return (" "+file_name).replace("?", "and").replace(":", ";").replace("\"", "_").replace("*", "+").replace("|", ",").replace("/", "or").replace("\\", "or").replace("<","(").replace(">",")").substring(1);
	}
}
