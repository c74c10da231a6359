/*
 * Shows the app's settings list and turns each tapped row into a dialog that reads and writes one
 * stored preference through Preference_Manager, or into starting another screen. onCreate prepares
 * the window, init binds the views and context, set_Theme paints the header and status bar, and
 * set_Up_View maps list positions to the show_* methods. The four checked-list dialogs share one
 * pattern: the stored value marks the ticked row, a tap stores the row index, ticks the row, shows
 * a toast and closes the dialog 700 ms later. Folder choice opens a DirectoryChooserFragment whose
 * result comes back through onSelectDirectory, with the selection field telling video from audio.
 * Back leaves by starting MainActivity and finishing this screen.
 */
package com.brinovel.fastestvideodownloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.brinovel.fastestvideodownloader.Adapters.Checked_list_Adapter;
import com.brinovel.fastestvideodownloader.Adapters.Checked_list_Adapter_for_Noification_Sund;
import com.brinovel.fastestvideodownloader.Adapters.List_Adapter2;
import com.brinovel.fastestvideodownloader.Dialogs.Alert_Dialog;
import com.brinovel.fastestvideodownloader.Dialogs.ListViewDialog;
import com.brinovel.fastestvideodownloader.Directory_Dialog.DirectoryChooserFragment;
import com.brinovel.fastestvideodownloader.Listeners.Constants;
import com.brinovel.fastestvideodownloader.Listeners.ON_CLICK_LISTENER;
import com.brinovel.fastestvideodownloader.Listeners.ON_LIST_CLICK_LISTENER;
import com.brinovel.fastestvideodownloader.Miscleneous.Preference_Manager;
import com.brinovel.fastestvideodownloader.Miscleneous.Theme_Utils;
import com.brinovel.fastestvideodownloader.Miscleneous.TouchCheckBox;
import com.brinovel.fastestvideodownloader.Miscleneous.Utils;
import com.brinovel.fastestvideodownloader.Theming.Theme_Dialog;
import com.brinovel.fastestvideodownloader.util.DB;

/**
 * Settings_heading, DEVICES and the GLOBAL_DOWNLOAD_FOLDER_* defaults are used unqualified, so
 * they come through Constants; the listener interface is how the directory chooser reports a pick
 * or a cancel back here.
 */
public class Settings_Activity extends Activity implements Constants,
		DirectoryChooserFragment.OnFragmentInteractionListener {
	// User agents matching the entries of DEVICES
	public static String[] DEVICE_USER_AGENT = {
			"",
			"Mozilla/5.0 (iPhone; CPU iPhone OS 8_1 like Mac OS X) AppleWebKit/600.1.4 (KHTML, like Gecko) Version/8.0 Mobile/12B411 Safari/600.1.4",
			"Opera/9 . 80 ( Android ; Opera Mini/ 7. 5 . 35613 / 37 . 6645; U ; en )Presto /2 . 12 . 423 Version /12 . 16",
			"Mozilla/5.0 (compatible; MSIE 10.0; Windows Phone 8.0; Trident/6.0; IEMobile/10.0; ARM; Touch; NOKIA; Lumia 920)",
			"Mozilla/5.0 (Windows NT 6.3; rv:36.0) Gecko/20100101 Firefox/36.0",
			"Mozilla/5.0 (iPad; CPU OS 6_0 like Mac OS X) AppleWebKit/536.26 (KHTML, like Gecko) Version/6.0 Mobile/10A403 Safari/8536.25",
			"Mozilla/5.0 (Linux; Android 4.4.2; SM-T530 Build/KOT49H) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2062.117 Safari/537.36",
			"Mozilla/5.0 (iPhone; U; CPU iPhone OS 3_0 like Mac OS X; en-us) AppleWebKit/528.18 (KHTML, like Gecko) Version/4.0 Mobile/7A341 Safari/528.16",
			"Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36" };

	/**
	 * Header bar whose background set_Theme recolors.
	 */
	LinearLayout menu_Section;
	ListView list;
	Context main_Context;
	/**
	 * Always this activity once init has run; every preference, dialog and toast call uses it.
	 */
	Context context;

	/**
	 * Which folder the open directory chooser is for: 0 for video, 1 for audio. It is written
	 * before the chooser is shown, again when a chooser is attached, and read in onSelectDirectory.
	 */
	int selection=0;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A window feature must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// setStatusBarColor exists from API 21 on, and the color only shows once the window draws
		// its own system bar backgrounds.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			getWindow().setStatusBarColor(Theme_Utils.get_Color_Theme(this));
		}
		setContentView(R.layout.activity_settings);

		// init must come first, because set_Theme and set_Up_View use context, menu_Section and
		// list, which it assigns.
		init();
		set_Theme(Theme_Utils.get_Color_Theme(context));
		set_Up_View();
	}

	public void set_Up_View() {
		// The adapter takes three parallel arrays, and a row's index in them is the pos the click
		// listener receives.
		List_Adapter2 Adapter = new List_Adapter2(context, Settings_heading,
				Settings_subheading, Settings_Icons);
		list.setAdapter(Adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// Positions follow the row order of Settings_heading, so inserting a row means
				// renumbering here. Row 15, a header, has no action.
				if (pos == 0) {
					show_Device_Type_Dialog();
				} else if (pos == 1) {
					show_Notify_Sound_Dialog();
				} else if (pos == 5) {

					Intent s = new Intent(context, Wizard_Page.class);
					startActivity(s);

				} else if (pos == 6) {
					// Clear App Defaults
					getPackageManager().clearPackagePreferredActivities(
							getPackageName());
					Toast.makeText(context, "Clears Default Succesfully",
							Toast.LENGTH_SHORT).show();
				}

				else if (pos == 7) {

					show_clear_bookmark_dialog();
				}

				else if (pos == 8) {
					show_Thread_ChooseDialog();
				}

				else if (pos == 9) {
					show_theme_Choose_Dialog();
				}

				else if (pos == 10) {
					show_Buffer_Size_ChooseDialog();
				}

				else if (pos == 11) {

					show_audio_video_folder_choose_dialog(0); // for setting Video
														// folder directory
				}

				else if (pos == 12) {
					show_reset_audio_video_setting_dialog(0); // for setting
														// resetting video
														// folder directory

				}

				else if (pos == 13) {
					show_audio_video_folder_choose_dialog(1); // for setting audio
														// folder directory
				}

				else if (pos == 14) {
					show_reset_audio_video_setting_dialog(1); // for setting
														// resetting audio
														// folder directory

				}

				else if (pos == 16) {

					Intent i = new Intent(context,About.class);
					startActivity(i);

				}
				
				else if(pos == 4){
					show_redirection_dialog();
				}
					
				// The else-if chain above stops at pos 4, so rows 2 and 3 are checked by separate
				// ifs; each position still opens at most one dialog.
				if (pos == 2) {

					show_SwapLayout_Dialog();
				}
				
				if (pos == 3) {

					show_switch_Download_Mode_Dialog();
			
				}

			}
		});
	}

	/**
	 * x is 0 for video and any other value for audio. The confirmation shows the default folder,
	 * and Reset writes that default back as the stored path.
	 */
	public void show_reset_audio_video_setting_dialog(final int x) {
		final Alert_Dialog dialog = new Alert_Dialog(context);

		if (x == 0) {

			dialog.ShowDialog("Sure to Reset Video Folder To : \n"
					+ GLOBAL_DOWNLOAD_FOLDER_VIDEO, "Cancel", "Reset",
					"Reset Confirmation?", R.drawable.download_icon, false);

		} else {
			dialog.ShowDialog("Sure to Reset Audio Folder To : \n"
					+ GLOBAL_DOWNLOAD_FOLDER_AUDIO, "Cancel", "Reset",
					"Reset Confirmation?", R.drawable.music_icon, false);
		}

		dialog.set_on_Click_Listener(new ON_CLICK_LISTENER() {
			@Override
			public void on_Positive_click() {

				if (x == 0) {

					Preference_Manager.set_Settings_String(context,
							Preference_Manager.VIDEO_PATH,
							GLOBAL_DOWNLOAD_FOLDER_VIDEO); // for setting video
														// Folder Resetting

					Toast.makeText(
							context,
							"Downloaded Videos will be stored at : "
									+ GLOBAL_DOWNLOAD_FOLDER_VIDEO,
							Toast.LENGTH_LONG).show();

				}

				else {
					Preference_Manager.set_Settings_String(context,
							Preference_Manager.AUDIO_PATH,
							GLOBAL_DOWNLOAD_FOLDER_AUDIO); // for setting audio
														// Folder Resetting
					Toast.makeText(
							context,
							"Downloaded Audios will be stored at : "
									+ GLOBAL_DOWNLOAD_FOLDER_AUDIO,
							Toast.LENGTH_LONG).show();
				}

			}

			@Override
			public void on_Negative_click() {

			}

		});

	}

	/**
	 * Reads the stored folder with the default as fallback, so the chooser opens where files
	 * currently go.
	 */
	public void show_audio_video_folder_choose_dialog(int x) // 0 for video and 1
																// for audio
	{
		String path ;

		if (x == 0) {

			path = Preference_Manager.get_Settings_String(context,
					Preference_Manager.VIDEO_PATH, GLOBAL_DOWNLOAD_FOLDER_VIDEO); // Video
																			// Path
			
			Toast.makeText(context, "Video are Saved here", Toast.LENGTH_SHORT).show();

		} else {

			path = Preference_Manager.get_Settings_String(context,
					Preference_Manager.AUDIO_PATH, GLOBAL_DOWNLOAD_FOLDER_AUDIO); // Audio
																			// Path
			
			Toast.makeText(context, "Audios are Saved here", Toast.LENGTH_SHORT).show();
		}

		// The type is also handed to the fragment, and onAttachFragment reads it back from the
		// fragment's arguments.
		mdialog = DirectoryChooserFragment.newInstance(path, x);

		mdialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialog);

		// Set before show so onSelectDirectory writes the right preference; show commits the
		// fragment later, and the attach then sets the same value again.
		selection = x;
		mdialog.show(getFragmentManager(), null);
	}

	/**
	 * Cancel has no handler here; only Ok stores the color, repaints and closes.
	 */
	public void show_theme_Choose_Dialog() {
		
		final Theme_Dialog dialog = new Theme_Dialog(context);
		dialog.ShowDialog("", "No", "Ok", "Select Color", R.drawable.theme_icon, true, false);
		
		dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View arg0) {
				
				// Storing must come before set_Theme, because set_Theme takes the status-bar color
				// from the stored theme, not from its argument.
				Theme_Utils.set_Color_Theme(context,dialog.get_Selected_Color());
				
				set_Theme(dialog.get_Selected_Color());
				
				dialog.Dismiss();
				
			}
		});

	}

	/**
	 * Confirmation first; Yes clears the three stored bookmark lists and Cancel does nothing.
	 */
	public void show_clear_bookmark_dialog() {
		Alert_Dialog alert = new Alert_Dialog(context);

		alert.ShowDialog("<b>Sure to Delete All Bookmarks?</b>", "Cancel", "Yes",
				"Clear Bookmarks?", R.drawable.about_icon, false);

		alert.set_on_Click_Listener(new ON_CLICK_LISTENER() {

			@Override
			public void on_Positive_click() {

				// The key strings are used exactly as written, so they must stay in step with
				// wherever the bookmark lists are stored.
				DB.clear_List_from_Shared_Preferences(context,
						"BOOKMARK_HEADING",
						"BOOKMARK_HEADING");
				DB.clear_List_from_Shared_Preferences(context,
						"BOKMARK_SUBHEADING",
						"BOKMARK_SUBHEADING");
				DB.clear_List_from_Shared_Preferences(context,
						"BOOKMARK_ICON_PATHS",
						"BOOKMARK_ICON_PATHS");

				Toast.makeText(context, "Bookmark List Cleared Successfully",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void on_Negative_click() {

			}
		});
	}

	public void show_Device_Type_Dialog() {

		// Row labels come from DEVICES, paired by index with DEVICE_USER_AGENT.
		Checked_list_Adapter Adapter = new Checked_list_Adapter(context, DEVICES,
				Settings_Activity.DEVICE_USER_AGENT);

		final ListViewDialog dialog = new ListViewDialog();
		dialog.ShowDialog(context, "Select Device", R.drawable.device_icon,
				Adapter, false, false);

		// The dialog stays open after a tap, and the delayed post below closes it, so the tick is
		// visible first.
		dialog.disable_Automatic_Dismissle();

		dialog.set_on_Click_Listener(new ON_LIST_CLICK_LISTENER() {
			@Override
			public void on_list_Clicked(final int pos) {

				// The row index is stored, not the agent string; DEVICE_USER_AGENT[pos] gives the
				// agent for it.
				Preference_Manager.set_Settings_Int(context,
						Preference_Manager.USER_AGENT, pos);

				// Finds the row view for the tapped position so its check box can be ticked
				// directly.
				View conVertView = Utils.getViewByPosition(pos,
						dialog.get_ListView());
				final TouchCheckBox box = (TouchCheckBox) conVertView
						.findViewById(R.id.Toggler);

				dialog.get_ListView().invalidateViews();

				// The Handler is created on the UI thread, so the dismiss runs there 700 ms after
				// the tap.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						dialog.Dismiss();
					}
				}, 700);
				box.setChecked(true);

			}

		});

	}
	
	/**
	 * Both buttons write a value: Set ON stores true and Set OFF stores false, so closing with
	 * either one changes the mode.
	 */
	public void show_switch_Download_Mode_Dialog() {
		
		Alert_Dialog dialog = new Alert_Dialog(context);
		
		dialog
				.ShowDialog(
						"Setting Download Mode<b> ON/OFF </b> will make this app a Normal Browser</b><br/><br/>Although,The Normal Downloading(i.e like Browser App) is still available." +
								"<br/><b>Advantages:</b><br/>1. Faster Web Browsing(As Not Checking for Videos/Audios in background)<br/>2. Better Performance(App runs perfectly smooth)" +
										"<br/><br/><b>Disadvantages:</b>" +
										"1. Actually Non,When You think the Website has Video you want,just turn it on."
						, "Set OFF", "Set ON",
						"What is Download Mode?", R.drawable.download_mode, false,1);

		dialog.set_on_Click_Listener(new ON_CLICK_LISTENER() {
			@Override
			public void on_Positive_click() {
				toggleDownloadMode(true);
			}

			@Override
			public void on_Negative_click() {
				toggleDownloadMode(false);
			}
		});
		
	}
	
	/**
	 * Callers here pass only literals; the if unboxes isOn, so a null would throw there after the
	 * write call.
	 */
	public void toggleDownloadMode(Boolean isOn) {
		
		Preference_Manager.set_Settings_Boolean(context,
				Preference_Manager.DOWNLOAD_MODE, isOn);
		
		if (isOn) {
			
			Toast.makeText(context, "Download Mode Turned ON",
					Toast.LENGTH_SHORT).show();
			
		} else {
			Toast.makeText(context, "Download Mode Turned OFF",
					Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * Stored value 0 means swapping off and 1 means on; it is also the index of the row shown as
	 * ticked, with 0 as default.
	 */
	public void show_SwapLayout_Dialog() {
		String[] data1 = { "Set Swapping Off", "Set Swapping ON" };
		String[] data2 = { "Tabs on Left", "Tabs on Right" };

		int Selection = Preference_Manager.get_Settings_Int(context,
					Preference_Manager.SWAP_LAYOUT, 0);

		Checked_list_Adapter_for_Noification_Sund Adapter =new Checked_list_Adapter_for_Noification_Sund(context,
					data1,data2,Selection);

		final ListViewDialog dialog = new ListViewDialog();
		dialog.ShowDialog(context, "Select Option", R.drawable.swap_layout,
					Adapter, false, false);

		dialog.set_on_Click_Listener(new ON_LIST_CLICK_LISTENER() {
				@Override
				public void on_list_Clicked(final int pos) {

					View conVertView = Utils.getViewByPosition(pos,
							dialog.get_ListView());
					
					final TouchCheckBox box = (TouchCheckBox) conVertView
							.findViewById(R.id.Toggler);

					dialog.get_ListView().invalidateViews();

					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							dialog.Dismiss();
						}
					}, 700);
					box.setChecked(true);

					// The stored value is read again and compared with the tapped row. If they
					// match, only a toast is shown. For example, stored 1 and a tap on row 1 gives
					// "Already On", while a tap on row 0 writes 0.
					if (pos == Preference_Manager.get_Settings_Int(
							context,
							Preference_Manager.SWAP_LAYOUT, 0)) {

						if (pos == 0) {
							Toast.makeText(context,
									"Swapping is Already Off",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context,
									"Swapping is Already On",
									Toast.LENGTH_SHORT).show();
						}

					} else {

						// The row index is the value written: row 0 stores 0 (off), row 1 stores 1
						// (on).
						if (pos == 0) {

							Preference_Manager.set_Settings_Int(
									context,
									Preference_Manager.SWAP_LAYOUT, 0);
							Toast.makeText(context,
									"Swapping Turned OFF",
									Toast.LENGTH_SHORT).show();
						} else {
							Preference_Manager.set_Settings_Int(
									context,
									Preference_Manager.SWAP_LAYOUT, 1);
							Toast.makeText(context,
									"Swapping Turned ON",
									Toast.LENGTH_SHORT).show();
						}

					}
				}
			});
			

	}
	
	/**
	 * Index 0 means sound on and 1 means off, the reverse of the swap dialog. The default of 0
	 * leaves sound on until changed.
	 */
	public void show_Notify_Sound_Dialog() {

		String[] data1 = { "Set Sound ON", "Set Sound Off" };
		String[] data2 = { "Notifies with Sound.",
				"Doesn't Notifies wih Sound." };

		int Selection = Preference_Manager.get_Settings_Int(context,
				Preference_Manager.NOTIFICATION, 0);

		Checked_list_Adapter_for_Noification_Sund Adapter = new Checked_list_Adapter_for_Noification_Sund(
				context, data1, data2, Selection);

		final ListViewDialog dialog = new ListViewDialog();
		dialog.ShowDialog(context, "Select Option",
				R.drawable.notification_sound, Adapter, false, false);

		dialog.set_on_Click_Listener(new ON_LIST_CLICK_LISTENER() {
			@Override
			public void on_list_Clicked(final int pos) {

				View conVertView = Utils.getViewByPosition(pos,
						dialog.get_ListView());
				final TouchCheckBox box = (TouchCheckBox) conVertView
						.findViewById(R.id.Toggler);

				dialog.get_ListView().invalidateViews();

				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						dialog.Dismiss();
					}
				}, 700);
				box.setChecked(true);

				// Same check as in the swap dialog: tapping the row already stored writes nothing
				// and only reports the current state.
				if (pos == Preference_Manager.get_Settings_Int(context,
						Preference_Manager.NOTIFICATION, 0)) {

					if (pos == 0) {
						Toast.makeText(context,
								"Notification Sound is Already Turned ON",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context,
								"Notification Sound is Already Turned OFF",
								Toast.LENGTH_SHORT).show();
					}

				} else {

					if (pos == 0) {

						Preference_Manager.set_Settings_Int(context,
								Preference_Manager.NOTIFICATION, 0);
						Toast.makeText(context,
								"Notification Sound is Turned ON Successfully",
								Toast.LENGTH_SHORT).show();
					} else {
						Preference_Manager.set_Settings_Int(context,
								Preference_Manager.NOTIFICATION, 1);
						Toast.makeText(context,
								"Notification Sound is Turned OFF Successfully",
								Toast.LENGTH_SHORT).show();
					}

				}

			}
		});

	}

	/**
	 * Both views come from activity_settings, so this must run after setContentView.
	 */
	public void init() {
		main_Context = MainActivity.context;
		context = this;
		menu_Section = (LinearLayout) findViewById(R.id.setting_menu_layout);
		list = (ListView) findViewById(R.id.setting_list);
	}

	/**
	 * The color only paints the header bar; invalidateViews redraws the list rows.
	 */
	@SuppressLint("NewApi")
	public void set_Theme(int color) {
		menu_Section.setBackgroundColor(color);
		list.invalidateViews();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(Theme_Utils.get_Color_Theme(context));
		}
	}

	/**
	 * Back always returns to MainActivity through go_back. Any other key returns false without
	 * calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			go_back(null);

			handled = true;
		}
		return handled;
	}

	/**
	 * Takes a View so it fits a click-handler signature; onKeyDown passes null. finish removes
	 * this screen after MainActivity is started with the "FROMPJ" extra.
	 */
	public void go_back(View v) {
		Intent inte = new Intent(this, MainActivity.class);
		inte.putExtra(Intent.EXTRA_TEXT, "FROMPJ");
		startActivity(inte);
		finish();
	}

	/**
	 * Choices are 1 to 5 threads, stored as the count, with 3 as default.
	 */
	public void show_Thread_ChooseDialog() {
		CharSequence[] data = { "1 Thread", "2 Threads", "3 Threads",
				"4 Threads", "5 Threads" };
		int[] values = { 1, 2, 3, 4, 5 };
		int Selection = Preference_Manager.get_Settings_Int(context,
				Preference_Manager.THREAD_COUNTS_KEY, 3);

		// The checked row is count minus one, because row i stands for i+1 threads; a stored 3
		// ticks row 2.
		final AlertDialog dialog = new AlertDialog.Builder(this)
				.setSingleChoiceItems(data, (Selection - 1), null)
				.setTitle("Select Thread Counts")
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).show();

		ListView lw = dialog.getListView();

		// This listener takes over taps on the dialog's list, so one tap stores, closes and toasts
		// without any Ok button.
		lw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				Preference_Manager.set_Settings_Int(context,
						Preference_Manager.THREAD_COUNTS_KEY, values[pos]);
				dialog.dismiss();
				Toast.makeText(context,
						"Thread Counts Changed to : " + values[pos],
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Values are bytes: 32768 (32 KB), 65536 (64 KB), 524288 (512 KB), 1048576 (1 MB) and 2097152
	 * (2 MB); the default is 65536.
	 */
	public void show_Buffer_Size_ChooseDialog() {
		CharSequence[] data = { "32KB(low)", "64KB(low)", "512Kb(Medium)",
				"1MB(High->risky)", "2MB(High->can cause error)" };
		final int[] values = { 32768, 65536, 512 * 1024, 1024 * 1024,
				1024 * 1024 * 2 };
		int Selection = Preference_Manager.get_Settings_Int(context,
				Preference_Manager.BLOCK_SIZE, 65536);

		// Turns the stored byte count into its row index; for example 524288 ticks row 2.
		if (Selection == values[0])
			Selection = 0;
		else if (Selection == values[1]) {
			Selection = 1;
		} else if (Selection == values[2]) {
			Selection = 2;
		} else if (Selection == values[3]) {
			Selection = 3;
		} else if (Selection == values[4]) {
			Selection = 4;
		}

		final AlertDialog dialog = new AlertDialog.Builder(this)
				.setSingleChoiceItems(data, Selection, null)
				.setTitle("Select Buffer Size")
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).show();

		ListView lw = dialog.getListView();

		lw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int pos, long arg3) {

				// Rows 3 and 4 (1 MB and 2 MB) need a confirmation. The choice list stays open
				// behind it; Continue closes it and stores the value, and Cancel leaves it open
				// with nothing written.
				if (pos > 2) {

					Alert_Dialog dd = new Alert_Dialog(context);
					dd.ShowDialog(
							"Changing Buffer Size to <b>"
									+ String.valueOf(data[pos])
									+ "</b> may cause error due to headvy usage of memory."
									+ "<br>In case of Error,Revert to lower buffer size."
									+ "<br><br><b>NOTE:Running Multiple Downloads(>2) with big buffer size(> 512Kb) can cause error!</b>.",
							"Cancel", "Continue", "Alert",
							R.drawable.about_icon, false);

					dd.set_on_Click_Listener(new ON_CLICK_LISTENER() {
						@Override
						public void on_Positive_click() {

							dialog.dismiss();
							Preference_Manager.set_Settings_Int(context,
									Preference_Manager.BLOCK_SIZE, values[pos]);
							Toast.makeText(
									context,
									"Buffer Size Changed to : "
											+ String.valueOf(data[pos]),
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void on_Negative_click() {

						}
					});

				} else {
					// Rows 0 to 2 are stored at once with no warning.
					dialog.dismiss();
					Preference_Manager.set_Settings_Int(context,
							Preference_Manager.BLOCK_SIZE, values[pos]);
					Toast.makeText(
							context,
							"Buffer Size Changed to : "
									+ String.valueOf(data[pos]),
							Toast.LENGTH_SHORT).show();
				}

			}

		});
	}

	/**
	 * The chooser now on screen; it is set when the chooser is created or attached, and dismissed
	 * by either chooser callback.
	 */
	private DirectoryChooserFragment mdialog;

	/**
	 * The only fragment here is the chooser. One that is restored after this screen is recreated
	 * is attached again, so mdialog and selection follow it.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		mdialog = (DirectoryChooserFragment) fragment;
		selection = fragment.getArguments().getInt(DirectoryChooserFragment.ARG_TYPE);
	}


	/**
	 * The stored path gets a trailing "/": choosing "/sdcard/Movies" stores "/sdcard/Movies/",
	 * while the toast shows the folder without it.
	 */
	@Override
	public void onSelectDirectory(@NonNull String chosenDir) {

		if (selection == 0) {
			Preference_Manager.set_Settings_String(context,
					Preference_Manager.VIDEO_PATH, chosenDir + "/");

			Toast.makeText(context, "Videos will be saved at : " + chosenDir,
					Toast.LENGTH_LONG).show();
		} else if (selection == 1) {
			Preference_Manager.set_Settings_String(context,
					Preference_Manager.AUDIO_PATH, chosenDir + "/");

			Toast.makeText(context, "Audios will be saved at : " + chosenDir,
					Toast.LENGTH_LONG).show();
		}

		// mdialog is the chooser last attached to this screen. Both chooser callbacks close it.
		mdialog.dismiss();

	}

	/**
	 * Closes the chooser without changing either stored folder.
	 */
	@Override
	public void onCancelChooser() {
		mdialog.dismiss();
	}

	/**
	 * Four modes are stored as values 0 to 3, equal to the row index, with 3 as default.
	 */
	public void show_redirection_dialog(){
		
		String[] data1 = { "Create New Tab", "Redirect on Same Page", "Ask me for Redirection","Disable Redirections" };
		String[] data2 = { "open page by creating a new tab.", "Redirects to webpage on same Tab.",
				"Ask you whether to redirect or not.","Denies Redirections Automatically." };

		int Selection = Preference_Manager.get_Settings_Int(context,
				Preference_Manager.IS_REDIRECTING_ALLOWED, 3);

		Checked_list_Adapter_for_Noification_Sund Adapter = new Checked_list_Adapter_for_Noification_Sund(context,
					data1,data2,Selection);

		final ListViewDialog dialog = new ListViewDialog();
		dialog.ShowDialog(context, "Select Option", R.drawable.redirections,
					Adapter, false, false);

		// Unlike the swap and sound dialogs, this one writes the value even when the tapped row is
		// the one already stored.
		dialog.set_on_Click_Listener(new ON_LIST_CLICK_LISTENER() {
				@Override
				public void on_list_Clicked(final int pos) {

					View conVertView = Utils.getViewByPosition(pos,
							dialog.get_ListView());
					
					final TouchCheckBox box = (TouchCheckBox) conVertView
							.findViewById(R.id.Toggler);

					dialog.get_ListView().invalidateViews();

					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							dialog.Dismiss();
						}
					}, 700);
					box.setChecked(true);

					// Each branch stores its own row index, so row n always stores n.
					if (pos == 0) {

						
						Preference_Manager.set_Settings_Int(
								context,
								Preference_Manager.IS_REDIRECTING_ALLOWED, 0);
						Toast.makeText(context,
								"Redirections are allowed automatically from now.",
								Toast.LENGTH_SHORT).show();
					

					}else if(pos == 1){
						
						Preference_Manager.set_Settings_Int(
								context,
								Preference_Manager.IS_REDIRECTING_ALLOWED, 1);
						Toast.makeText(context,
								"Redirections are Website Specified.",
								Toast.LENGTH_SHORT).show();
					}else if(pos ==2){
						
						Preference_Manager.set_Settings_Int(
								context,
								Preference_Manager.IS_REDIRECTING_ALLOWED, 2);
						
						Toast.makeText(context,
								"Users will be asked for Redirections.",
								Toast.LENGTH_SHORT).show();
						
					}else if(pos == 3){
						
						Preference_Manager.set_Settings_Int(
								context,
								Preference_Manager.IS_REDIRECTING_ALLOWED, 3);
						
						Toast.makeText(context,
								"Redirections are denieds automatically from now.",
								Toast.LENGTH_SHORT).show();
					}
					
				}
	
			});
		
	}
}
