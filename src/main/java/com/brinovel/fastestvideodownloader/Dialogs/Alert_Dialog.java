package com.brinovel.fastestvideodownloader.Dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

import com.brinovel.fastestvideodownloader.Listeners.ON_CLICK_LISTENER;

/**
 * A question with two buttons: an html message, a title and an icon. Each button tells the
 * listener (read when it is pressed, so it may be set after ShowDialog) and closes the dialog.
 */
public class Alert_Dialog {
	Context context;
	ON_CLICK_LISTENER listener;
	AlertDialog dialog;

	public Alert_Dialog(Context context) {
		this.context = context;
	}

	/**
	 * cancelable lets back or a touch outside close the dialog without telling the listener.
	 */
	public void ShowDialog(String text, String Negative, String Positive,
			String Title, int Icon, boolean cancelable) {
		dialog = new AlertDialog.Builder(context)
				.setTitle(Title)
				.setIcon(Icon)
				.setMessage(Html.fromHtml(text.replace("\n", "<br>")))
				.setCancelable(cancelable)
				.setPositiveButton(Positive, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						if (listener != null)
							listener.on_Positive_click();
					}
				})
				.setNegativeButton(Negative, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						if (listener != null)
							listener.on_Negative_click();
					}
				}).show();
	}

	/**
	 * The same dialog; the trailing int has no use (both buttons act in any case).
	 */
	public void ShowDialog(String text, String Negative, String Positive,
			String Title, int Icon, boolean cancelable, int unused) {
		ShowDialog(text, Negative, Positive, Title, Icon, cancelable);
	}

	public void set_on_Click_Listener(ON_CLICK_LISTENER listener) {
		this.listener = listener;
	}
}
