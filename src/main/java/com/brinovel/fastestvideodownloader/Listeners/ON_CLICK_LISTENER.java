package com.brinovel.fastestvideodownloader.Listeners;

/**
 * The two buttons of an Alert_Dialog.
 */
public interface ON_CLICK_LISTENER {
	public void on_Positive_click();

	public void on_Negative_click();
}
