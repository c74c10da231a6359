package com.brinovel.fastestvideodownloader.Listeners;

/**
 * The two buttons of a Downloads_List_Adapter row. id is the task's id; the left button gives the
 * command to send, the right one the status the row was drawn with.
 */
public interface onButton_Listener {
	public void onLeft_Click(String id, int command);

	public void onRight_Click(String id, int status);
}
