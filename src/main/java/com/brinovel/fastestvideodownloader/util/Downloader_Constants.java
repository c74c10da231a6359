/*
 * Holds shared constants for the download code: preference keys, command and status codes, string
 * keys, and field positions in a saved task record. A record is a string list ordered url, status,
 * save path, progress, retries (MODEL_URL 0 to MODEL_RETRIES 4), so a readable record has at least
 * five items.
 */
package com.brinovel.fastestvideodownloader.util;

public interface Downloader_Constants {

	// keywords for internal use
	public final static String TASK_DATA = "TASK_DATA", TASK_LIST = "TASK_LIST",
			THREAD_DATA = "THREAD_DATA";

	// Types of commands
	public final static String COMMAND = "COMMAND";
	/**
	 * The command codes run from 0 to 7 without gaps, and COMMAND_UPDATE_PROGRESS below has the
	 * same value 0 as COMMAND_NEW_DOWNLOAD.
	 */
	public final static int COMMAND_NEW_DOWNLOAD = 0,
			COMMAND_PAUSE_DOWNLOAD = 1, COMMAND_RESUME_DOWNLOAD = 2,
			COMMAND_CANCEL_DOWNLOAD = 3, COMMAND_DOWNLOAD_ERROR = 4,
			COMMAND_DOWNLOAD_FINISH = 5, COMMAND_REMOVE_DOWNLOAD = 6,
			COMMAND_UPDATE_DOWNLOADS_STATUS = 7;

	// Updating Status and Progress
	public final static int COMMAND_UPDATE_PROGRESS = 0;

	public final static String CODE_TYPE = "C_TYPE", CODE_URL = "C_URL",
			CODE_FILE_NAME = "C_F_NAME", CODE_SAVE_PATH = "C_S_PATH",
			CODE_EXTRA = "C_EXTRA", CODE_STATUS = "C_STATUS",
			CODE_TASK_ID = "C_T_ID", CODE_PROGRESS = "C_PROGRESS";

	// Status Codes
	public final static int STATUS_PREPARED = 0, STATUS_STARTED = 1,
			STATUS_SUSPENDED = 2, STATUS_TERMINATED = 3,
			STATUS_EXCEPTION_THROWN = 4, STATUS_NOTHING = 5,
			STATUS_FINISHED = 6, STATUS_RESUMING = 7, STATUS_RETRYING = 8;

	// Model Positions
	public final static int MODEL_URL = 0, MODEL_STATUS = 1, MODEL_SAVEPATH = 2,
			MODEL_PROGRESS = 3, MODEL_RETRIES = 4;
	public final static String DB_NAME = "db_log";

}
