package com.brinovel.fastestvideodownloader.Listeners;

/**
 * A click on a row of a ListViewDialog; pos is the row's position.
 */
public interface ON_LIST_CLICK_LISTENER {
	public void on_list_Clicked(int pos);
}
