/*
 * Shows a themed dialog around a list adapter supplied by the caller, reports row taps to an
 * ON_LIST_CLICK_LISTENER and offers a pair of play/download check boxes that the code keeps
 * opposite to each other. ShowDialog builds and shows the dialog and fills the fields the other
 * methods use, so most of them need ShowDialog first. Dismiss, SetCancellable, UpdateIcon and
 * UpdateTitle check for null instead. has_to_play_video reads which of the two options is chosen.
 */
package com.brinovel.fastestvideodownloader.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinovel.fastestvideodownloader.Listeners.ON_LIST_CLICK_LISTENER;
import com.brinovel.fastestvideodownloader.Miscleneous.Theme_Utils;
import com.brinovel.fastestvideodownloader.Miscleneous.TouchCheckBox;
import com.brinovel.fastestvideodownloader.R;

public class ListViewDialog {
	Context context;
	LayoutInflater inflator;
	RelativeLayout Menu;
	Button Icon_Button;
	/**
	 * Read on each row tap; when true, the dialog closes before the listener runs.
	 */
	boolean automatic_Dismissle=true;
	LinearLayout lower_Layout;
	RelativeLayout Download_Layout, Play_Layout;
	SharedPreferences settings;
	TextView Download_Text, Play_Text;
	TouchCheckBox download_CheckBox, play_CheckBox;
	ListView list;
	Button Clear_All;
	TextView Title_Text;
	ON_LIST_CLICK_LISTENER listener;
	View v;
	Dialog dialog;
	/**
	 * Arguments for toggleplay_download_Visibility.
	 */
	public final static int ON = 0, OFF = 1;

	public void Dismiss() {
		if (dialog != null)
			dialog.dismiss();
	}

	public void SetCancellable(boolean cancellable) {

		if (dialog != null)
			dialog.setCancelable(cancellable);
	}

	/**
	 * Re-shows the dialog built by ShowDialog, so ShowDialog must have run first.
	 */
	public void Show() {
		dialog.show();
	}

	/**
	 * Icon 0 keeps the layout's own icon, show_cross false hides the clear-all button and
	 * show_play_download false hides the check-box row. Each call builds a new Dialog.
	 */
	public void ShowDialog(Context ctx, String Title, int Icon,
			BaseAdapter adapter, boolean show_cross, boolean show_play_download) {
		inflator = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		context = ctx;
		v = inflator.inflate(R.layout.dialog_list_view, null);
		list = (ListView) v.findViewById(R.id.OptionListView);
		list.setAdapter(adapter);
		lower_Layout = (LinearLayout) v.findViewById(R.id.linear);
		Icon_Button = (Button) v.findViewById(R.id.Icon_DialogListView);
		Title_Text = (TextView) v.findViewById(R.id.Title_DialogListView);
		play_CheckBox = (TouchCheckBox) v
				.findViewById(R.id.CheckBox1);
		download_CheckBox = (TouchCheckBox) v
				.findViewById(R.id.CheckBox2);
		Menu = (RelativeLayout) v.findViewById(R.id.ActionbarOuLetter);
		Menu.setBackgroundColor(get_Default_Theme_Color());
		Play_Layout = (RelativeLayout) v.findViewById(R.id.Play_Layout);

		Download_Layout = (RelativeLayout) v.findViewById(R.id.Download_Layout);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {
				if(automatic_Dismissle)
				Dismiss();
				if (listener != null)
					listener.on_list_Clicked(position);
			}
		});
		// Tapping either row flips the choice: when play is checked, download gets checked,
		// otherwise play does. The change listeners below set the other box to the opposite value
		// whenever one changes.
		Play_Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (play_CheckBox.isChecked()) {
					download_CheckBox.setChecked(true);
				} else {
					play_CheckBox.setChecked(true);
				}
			}
		});

		Download_Layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (play_CheckBox.isChecked()) {
					download_CheckBox.setChecked(true);
				} else {
					play_CheckBox.setChecked(true);
				}
			}
		});
		settings = ctx.getSharedPreferences("APP_SETTINGS", Context.MODE_PRIVATE);
		Clear_All = (Button) v.findViewById(R.id.clear_all);
		// Set before the change listeners are attached, so this line alone leaves play_CheckBox as
		// the layout has it.
		download_CheckBox.setChecked(true);
		if (Icon != 0)
			Icon_Button.setBackgroundResource(Icon);

		Title_Text.setText(Title);

		dialog = new Dialog(ctx, R.style.Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (!show_cross)

			Clear_All.setVisibility(View.GONE);

		play_CheckBox
				.setOnCheckedChangeListener(new TouchCheckBox.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(View buttonView,
							boolean isChecked) {
						// Keeps the pair exclusive by setting download to the opposite of play;
						// the download listener below mirrors this.
						if (isChecked)
							download_CheckBox.setChecked(false);
						else
							download_CheckBox.setChecked(true);
					}
				});

		download_CheckBox
				.setOnCheckedChangeListener(new TouchCheckBox.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(View buttonView,
							boolean isChecked) {
						if (isChecked)
							play_CheckBox.setChecked(false);
						else
							play_CheckBox.setChecked(true);
					}
				});

		if (!show_play_download)
			lower_Layout.setVisibility(View.GONE);
		dialog.setContentView(v);
		dialog.show();

	}

	/**
	 * Plain list with no icon and no clear-all button, and with the play/download row shown.
	 */
	public void ShowDialog(Context ctx, String title, BaseAdapter adapter) {
		ShowDialog(ctx, title, 0, adapter, false, true);
	}

	public void UpdateIcon(int iconResource) {
		if (Icon_Button != null)
			Icon_Button.setBackgroundResource(iconResource);

	}

	public void UpdateTitle(String title) {
		if (Title_Text != null)
			Title_Text.setText(title);
	}

	public Button get_Icon_Button() {
		return Icon_Button;
	}

	/**
	 * Sets download_CheckBox to the opposite of value; correct_Downloads_Checked does the same for
	 * play_CheckBox.
	 */
	public void correct_PlayChecked(boolean value) {
		if (value)
			download_CheckBox.setChecked(false);
		else
			download_CheckBox.setChecked(true);
	}

	public void correct_Downloads_Checked(boolean value) {
		if (value)
			play_CheckBox.setChecked(false);
		else
			play_CheckBox.setChecked(true);
	}

	public boolean has_to_play_video() {
		return play_CheckBox.isChecked();
	}

	/**
	 * ON shows the play/download row, OFF hides it and any other value is ignored.
	 */
	public void toggleplay_download_Visibility(int value) {
		if (value == ON)
			lower_Layout.setVisibility(View.VISIBLE);
		else if (value == OFF)
			lower_Layout.setVisibility(View.GONE);
	}
/**
 * The flag is read at tap time, so this takes effect even on an open dialog; the caller then
 * closes it with Dismiss.
 */
public void disable_Automatic_Dismissle(){
	automatic_Dismissle = false;
}
	public int get_Default_Theme_Color() {
		return Theme_Utils.get_Color_Theme(context);
	}

	public Button get_clear_all_Button() {
		return Clear_All;
	}

	public void make_clear_All_invisible() {
		Clear_All.setVisibility(View.GONE);
	}

	public void set_on_Click_Listener(ON_LIST_CLICK_LISTENER listener) {
		this.listener = listener;
	}

	public ListView get_ListView() {
		return list;
	}

}
