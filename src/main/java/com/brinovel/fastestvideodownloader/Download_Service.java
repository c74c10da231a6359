/*
 * Runs downloads in the background and routes commands sent as intents with a COMMAND extra:
 * start, pause, resume, cancel, remove and status reset. Each download is keyed by the MD5 of its
 * URL. That id's hashCode keys the live DownloadTask in mTasks and its notification, while
 * persisted state lives in the shared-preference lists TASK_LIST and TASK_DATA through DB. New
 * tasks run on their own thread and register in mTasks when they start. They report back through
 * callbacks that update stored retry counts and broadcast BROADCAST_ACTION.
 */
package com.brinovel.fastestvideodownloader;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.brinovel.fastestvideodownloader.Listeners.Constants;
import com.brinovel.fastestvideodownloader.Listeners.DownloadCallbacks;
import com.brinovel.fastestvideodownloader.Miscleneous.Preference_Manager;
import com.brinovel.fastestvideodownloader.core.DownloadTask;
import com.brinovel.fastestvideodownloader.util.DB;
import com.brinovel.fastestvideodownloader.util.Down_Manager;
import com.brinovel.fastestvideodownloader.util.Downloader_Constants;
import com.brinovel.fastestvideodownloader.util.Hasher;
import com.brinovel.fastestvideodownloader.util.L;
import com.brinovel.fastestvideodownloader.util.MD5Sum;

import java.io.File;
import java.util.ArrayList;

public class Download_Service extends Service implements Downloader_Constants,Constants {
	public static final String BROADCAST_ACTION ="com.downloadbros.downloadprogress";
	/**
	 * Set on every onStartCommand and used by the helpers and task callbacks below.
	 */
	Context context;
	/**
	 * Created lazily by each method that touches it; it holds only tasks whose start callback has
	 * already run.
	 */
	SparseArray<DownloadTask> mTasks;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		context=this;
		
		// START_STICKY lets the system restart the service with a null intent, so no command is
		// read in that case.
		if (intent != null) {
			int command=intent.getIntExtra("COMMAND", -1);
			if(command==COMMAND_NEW_DOWNLOAD){
				// A URL whose MD5 is already in TASK_LIST is refused, so the same link cannot be
				// queued twice.
				if(DB.check_List_For_Value_From_Shared_Preferences(context, "TASK_LIST", MD5Sum.get(getS(intent,"C_URL")), "TASK_LIST")==false)
				{
				// With four or more entries already listed, only a warning appears; the download
				// still starts.
				if(DB.getSizeSP(context, "TASK_LIST", "TASK_LIST")>3){Toast.makeText(context, "Running more than 4 Active Downloads at a time Can Cause Instability.", Toast.LENGTH_LONG).show();}
				create_new_Download(intent);
				}
				else {Toast.makeText(context, "Already in the Downloads List!", Toast.LENGTH_SHORT).show();} 
			}
			else if(command==COMMAND_PAUSE_DOWNLOAD)
			{
				// The status is marked as resuming before acting, but setStatus only writes and
				// broadcasts it when a network is connected.
				setStatus(getS(intent, "C_T_ID"),STATUS_RESUMING);pause_Download(intent);
			}
			else if(command==COMMAND_RESUME_DOWNLOAD)
			{
				setStatus(getS(intent, "C_T_ID"),STATUS_RESUMING);resume_Download(intent);
			}
			else if(command==COMMAND_CANCEL_DOWNLOAD)
			{
				terminateDownload(intent);
			}
			else if(command==COMMAND_REMOVE_DOWNLOAD)
			{
				removeDownload(intent);
			}
			else if(command==COMMAND_UPDATE_DOWNLOADS_STATUS)
			{
				update_statuses();
			}
		}
		return START_STICKY;
	}
	
	public void update_statuses()
	{
		// Goes over every stored download and resets any left in resuming or retrying to nothing;
		// tasks in other states keep their stored status.
		Hasher data=Down_Manager.get_All_Downloads(context);
		for(int x=0;x<data.size();x++)
		if(data.getValue(x).getStatus()==STATUS_RESUMING||data.getValue(x).getStatus()==STATUS_RETRYING)
		{
			DB.set_To_String_List_To_Shared_Preferences(context, data.getKey(x), MODEL_STATUS, String.valueOf(STATUS_NOTHING), "TASK_DATA");
		}
	}
	
	public void removeDownload(Intent i)
	{
		String id=getS(i, "C_T_ID");
        NotificationManager mNotifyManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(mTasks==null){mTasks = new SparseArray<DownloadTask>();}
        // There are two cases: a live task is held for the id, or only the stored entry exists. If
        // neither holds, nothing is deleted, but the toast and the finish broadcast still follow.
        if(mTasks.indexOfKey(id.hashCode())>=0){
        	DownloadTask task=mTasks.get(id.hashCode());
        	if(task!=null)
        		task.terminate();
        	// Live or not, the stored data and the TASK_LIST entry are removed.
        	DB.remove_String_List(context, id); 
        	DB.remove_from_String_List_To_Shared_Preferences(context, "TASK_LIST", DB.indexOf(context, "TASK_LIST", id, "TASK_LIST"), "TASK_LIST");
        	
        	
        	// Dropping the map entry means later pause or resume commands for this id find no task
        	// and start a fresh one.
        	mTasks.remove(id.hashCode());
        	mNotifyManager.cancel(id.hashCode());
        }
        else if(DB.indexOf(context, "TASK_LIST", id, "TASK_LIST")>-1){
        	DB.remove_String_List(context, id); 
    		DB.remove_from_String_List_To_Shared_Preferences(context, "TASK_LIST", DB.indexOf(context, "TASK_LIST", id, "TASK_LIST"), "TASK_LIST");
        	mNotifyManager.cancel(id.hashCode());
        }
        Toast.makeText(context, "Download Removed Successfully", Toast.LENGTH_SHORT).show();
   	 	broadcast_finish(id);
	}

	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager = (ConnectivityManager) this
	            .getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	public void setStatus(String id,int CODE)
	{
		    // Without a connection nothing is stored or broadcast; only a toast is shown.
		    if(isNetworkAvailable())
		    {
		        DB.set_To_String_List_To_Shared_Preferences(context, id, MODEL_STATUS, String.valueOf(CODE), "TASK_DATA");
		        broadcast_update(id);
		    }
		    else
		    {
		        Toast.makeText(context, "Internet not Detected!!", Toast.LENGTH_SHORT).show();     
		    }
	   
	}
	
	public void terminateDownload(Intent i)
	{
		String id=getS(i, "C_T_ID");
		if(mTasks==null){mTasks = new SparseArray<DownloadTask>();}
        DownloadTask task=mTasks.get(id.hashCode());
        if(task!=null)
        {
        	// The status sent in C_STATUS (default nothing) replaces the task's own status before
        	// the check, so the caller's view of the state decides the action.
        	task.set_Status(getI(i,"C_STATUS", STATUS_NOTHING));
        	
        	// Started, prepared, idle and suspended tasks are stopped; resuming and retrying tasks
        	// are left running with a notice; any other status does nothing.
        	if(task.getStatus()==STATUS_STARTED||task.getStatus()==STATUS_PREPARED||task.getStatus()==STATUS_NOTHING||task.getStatus()==STATUS_SUSPENDED)
        	{
        		task.terminate();
        	}
        	else if(task.getStatus()==STATUS_RESUMING){Toast.makeText(context, "Task is Resuming..Please Wait!", Toast.LENGTH_SHORT).show();}
        	else if(task.getStatus()==STATUS_RETRYING){Toast.makeText(context, "Task is Retrying..Please Wait!", Toast.LENGTH_SHORT).show();}
        }
        else
        {
        	// With no live task for the id, the cancel request starts the download again from the
        	// intent's extras.
        	create_new_Download(i);
        	Toast.makeText(context, "Download Task not Found\nDownloading Again", Toast.LENGTH_SHORT).show();
        }
	}
	
	public void pause_Download(Intent i)
	{
		String id=getS(i, "C_T_ID");
		if(mTasks==null){mTasks = new SparseArray<DownloadTask>();}
        DownloadTask task=mTasks.get(id.hashCode());
        if(task!=null)
        {
        	 task.set_Status(getI(i,"C_STATUS", STATUS_NOTHING));
        	// Only a started or prepared task is suspended; any other status leaves the task as it
        	// is, without a message.
        	if(task.getStatus()==STATUS_STARTED||task.getStatus()==STATUS_PREPARED){task.suspend();}
        }
        else
        {create_new_Download(i);Toast.makeText(context, "Download Task not Found\nDownloading Again", Toast.LENGTH_SHORT).show();}
	}
	
	public void resume_Download(Intent i)
	{
		String id=getS(i, "C_T_ID");
		 if(mTasks==null){mTasks = new SparseArray<DownloadTask>();}
	     DownloadTask task=mTasks.get(id.hashCode());
	     if(task!=null)
	     {
	        	 task.set_Status(getI(i,"C_STATUS", STATUS_NOTHING));
	        	// A stopped, idle, suspended or failed task is not restarted in place; a new
	        	// DownloadTask is created from the intent instead.
	        	if(task.getStatus()==STATUS_NOTHING||task.getStatus()==STATUS_SUSPENDED||task.getStatus()==STATUS_TERMINATED||task.getStatus()==STATUS_EXCEPTION_THROWN)
	        	{create_new_Download(i);}
	        	else
	        		Toast.makeText(context, "Task Status: "+task.getStatus(), Toast.LENGTH_SHORT).show();
	     }
	     else
	     {
	    	 create_new_Download(i);
	     	 Toast.makeText(context, "Download Resumed Successfully", Toast.LENGTH_SHORT).show();
	     }
	}
	
	

	@Override
	public void onDestroy() {super.onDestroy();}
	
	
	/**
	 * Holds the most recently created task; each call to create_new_Download overwrites it.
	 */
	DownloadTask Mission;
	
	public void create_new_Download(Intent i)
	{
		int threads=Preference_Manager.get_Settings_Int(context, Preference_Manager.THREAD_COUNTS_KEY, 3);
		 if(getS(i,"C_URL")==null){Toast.makeText(context, "Cannot Start Downloading\nPlease Try Again.", Toast.LENGTH_SHORT).show();}
		 else{
			 int retrycount=0;
			 ArrayList<String> data=DB.get_String_List_From_Shared_Preferences(context, MD5Sum.get(getS(i,"C_URL")), "TASK_DATA");
		     // Index 4 of the task data holds the retry count
		     if(data!=null&&MODEL_RETRIES<data.size())
		    	 retrycount=Integer.valueOf(data.get(MODEL_RETRIES));
		    	 // This check runs even without stored data, with retrycount left at 0 so no
		    	 // message shows; e.g. 3 or 4 failures give the single-thread notice, and 5 or
		    	 // more give the dead-URL notice.
		    	 if(retrycount>2&&retrycount<=4)
		 			{Toast.makeText(context, "Looks like the Multihreading is not supported.\nTrying Single Thread Mode.", Toast.LENGTH_SHORT).show();}
		    	 else if(retrycount>4)
		    	 {Toast.makeText(context, "Looks like the Url is Dead!!\nTrying Again", Toast.LENGTH_SHORT).show();}
	   		 // C_URL, C_S_PATH and C_F_NAME from the intent and the thread count from the settings
	   		 // (3 when unset) go to the task, along with callbacks that keep the service's records
	   		 // and broadcasts in step.
	   		 Mission=new DownloadTask(this, getS(i,"C_URL"), new File(getS(i,"C_S_PATH")),threads, getS(i,"C_F_NAME"), new DownloadCallbacks() {				
	   			@Override
				public void onDownloadStart(DownloadTask task,String taskId, int status) {
					if(mTasks==null){mTasks = new SparseArray<DownloadTask>();}
					// Registering here is what lets later pause, resume, cancel and remove
					// commands find the task by its id hash; until this runs, commands for the id
					// find no task.
					mTasks.put(taskId.hashCode(), task);
					broadcast_update(taskId);
					// Asks the media store to index the new file: older systems get a
					// media-mounted broadcast for the whole external storage, while newer ones
					// scan just this file as video.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                         sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,Uri.parse("file://"+Environment.getExternalStorageDirectory())));      
                    if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                    MediaScannerConnection.scanFile(context, new String[] { task.getFullSavePath() },  new String[] { "video/*" }, null);
                           
				}
	   			@Override	
				public void onDownloadProgress(String taskId, int status) {			
					L.e("Download Progress Status : ", ""+status);
					if(status==STATUS_FINISHED)
						broadcast_finish(taskId);
					else
						broadcast_update(taskId);
				}				
				@Override				
				public void onDownloadPaused(String taskId, int status) {
					broadcast_update(taskId);
				}
				
				@Override
				public void onDownloadFinish(String taskId, int status,String mediapath) {	
					broadcast_finish(taskId);
				}
				@Override
				public void onDownloadException(String taskId,Exception error) {
					ArrayList<String> data=DB.get_String_List_From_Shared_Preferences(context, taskId, "TASK_DATA");
			       	int value=0;
			        // Missing data counts as 0 retries, so the first failure stores 1; e.g. a
			        // stored 2 becomes 3, which makes the next create_new_Download show the
			        // single-thread notice.
			        if(data!=null&&MODEL_RETRIES<data.size())
			          	 value=Integer.valueOf(data.get(MODEL_RETRIES));
			        DB.set_To_String_List_To_Shared_Preferences(context, taskId, MODEL_RETRIES, String.valueOf(value+1), "TASK_DATA");
			        broadcast_update(taskId);
		  		}
	   			@Override
	   			public void onToast(String message) {
	   				Log.e("Toaster", ""+message);
	   			} 
			});
	        // DownloadTask is a Runnable run on its own thread, so the download does not block the
	        // service's main thread.
	        new Thread(Mission).start();
		   }				
	}
	
	////UI Custom Triggerer
	public void broadcast_update(String taskId) {
			// Receivers match on BROADCAST_ACTION and read COMMAND to tell a progress update from
			// a finish, with C_T_ID naming the task.
			Intent broadCastIntent = new Intent(BROADCAST_ACTION);
		    broadCastIntent.putExtra("COMMAND", COMMAND_UPDATE_PROGRESS);
		    broadCastIntent.putExtra("C_T_ID", taskId);

		    sendBroadcast(broadCastIntent);
	}
	
	public void broadcast_finish(String taskId) {
		Intent broadCastIntent = new Intent(BROADCAST_ACTION);
	    broadCastIntent.putExtra("COMMAND", COMMAND_DOWNLOAD_FINISH);
	    broadCastIntent.putExtra("C_T_ID", taskId);
		sendBroadcast(broadCastIntent);
	}
	
	
	public Uri get_Sound() {
		return Uri.parse("android.resource://" + getPackageName() + "/raw/error");
	}
	
	public Uri get_Default_Sound() {
		// Returns the default notification sound while the NOTIFICATION setting is 0, which is
		// also its default; any other value means no sound.
		if(Preference_Manager.get_Settings_Int(context, Preference_Manager.NOTIFICATION, 0)==0)
			return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		return null;
	}
	
	
	public long[] get_Vibrate(){
		return new long[]{300};
	}
	
	public String getS(Intent i,String Code){
		// Returns null when the extra is absent, which create_new_Download checks for C_URL.
		return i.getStringExtra(Code);
	}
	public int getI(Intent i,String Code){
		return getI(i,Code,0);
	}
	public int getI(Intent i,String Code,int def_val){
		return i.getIntExtra(Code,def_val);
	}
}
