package com.brinovel.fastestvideodownloader.Listeners;

import com.brinovel.fastestvideodownloader.core.DownloadTask;

/**
 * How a DownloadTask reports to Download_Service. status is one of the STATUS_* codes of
 * Downloader_Constants.
 */
public interface DownloadCallbacks {
	public void onDownloadStart(DownloadTask task, String taskId, int status);

	public void onDownloadProgress(String taskId, int status);

	public void onDownloadPaused(String taskId, int status);

	public void onDownloadFinish(String taskId, int status, String mediapath);

	public void onDownloadException(String taskId, Exception error);

	public void onToast(String message);
}
