/*
 * Runs the in-app browser. It restores saved tabs into WebViews, shows one at a time under a top
 * bar, and saves them again on each pause. Every tab gets its own Tab_Client, which passes each
 * resource the visible tab loads to the Sniffer; the Sniffer fills Checker_Data and the download
 * button's counter. Menu rows open dialogs for tabs, bookmarks (three parallel DB lists), sniffed
 * files, saved files and downloads. Downloads go to Download_Service as intents whose COMMAND
 * extra picks the action, and the service's broadcasts keep an open downloads list current.
 */
package com.brinovel.fastestvideodownloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinovel.fastestvideodownloader.Adapters.Bookmarks_List_Adapter;
import com.brinovel.fastestvideodownloader.Adapters.Downlaods_Audio_Items_Adapter;
import com.brinovel.fastestvideodownloader.Adapters.Downlaods_Items_Adapter;
import com.brinovel.fastestvideodownloader.Adapters.Downloads_List_Adapter;
import com.brinovel.fastestvideodownloader.Checker.Checker_Data;
import com.brinovel.fastestvideodownloader.Checker.Sniffer;
import com.brinovel.fastestvideodownloader.Dialogs.Alert_Dialog;
import com.brinovel.fastestvideodownloader.Dialogs.Feedback_Dialog;
import com.brinovel.fastestvideodownloader.Dialogs.ListViewDialog;
import com.brinovel.fastestvideodownloader.Listeners.Constants;
import com.brinovel.fastestvideodownloader.Listeners.ON_CLICK_LISTENER;
import com.brinovel.fastestvideodownloader.Listeners.ON_LIST_CLICK_LISTENER;
import com.brinovel.fastestvideodownloader.Listeners.onButton_Listener;
import com.brinovel.fastestvideodownloader.Miscleneous.Preference_Manager;
import com.brinovel.fastestvideodownloader.Miscleneous.Show_Downloadable_Adapter;
import com.brinovel.fastestvideodownloader.Miscleneous.Theme_Utils;
import com.brinovel.fastestvideodownloader.util.DB;
import com.brinovel.fastestvideodownloader.core.Download_Object;
import com.brinovel.fastestvideodownloader.util.Down_Manager;
import com.brinovel.fastestvideodownloader.util.Downloader_Constants;
import com.brinovel.fastestvideodownloader.util.Tabs;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

/**
 * The browser: a bar with the tabs button, the address field, the download button and the menu,
 * and below it the current tab. Tabs are kept across restarts through util/Tabs.
 */
public class MainActivity extends Activity implements Constants, Downloader_Constants {
	public static final String HOME = "file:///android_asset/home.html";
	/**
	 * Static; set to this activity in onCreate and again in onResume, and used by the listeners
	 * and dialogs built here.
	 */
	public static Context context;
	/**
	 * The tab now shown. It is static so getCurrentTab can return it without an instance, and
	 * Tab_Client compares it by identity to ignore events from hidden tabs.
	 */
	static WebView current_WebView;

	Vector<WebView> tabs = new Vector<WebView>();
	/**
	 * Index of current_WebView in tabs; saved in onPause and read back through Tabs.getCurrentTab.
	 */
	int current_Tab = 0;
	LinearLayout main_Bar;
	FrameLayout tab_Container;
	EditText address_Bar;
	Button tabs_Button, menu_Button;
	ImageView download_Button;
	TextView download_Counter;
	RelativeLayout download_Container;
	/**
	 * The swap value the bar's children are ordered for now; 0 is the order as inflated.
	 */
	int applied_Swap = 0;
	/**
	 * Boxed so that null means no mode has been applied yet, which makes the first onResume set
	 * the button's state.
	 */
	Boolean applied_Download_Mode;
	Sniffer sniffer;
	Downloads_List_Adapter downloads_Adapter;

	/**
	 * Keeps the open downloads list current with Download_Service's broadcasts: COMMAND 0 is an
	 * update, 5 a finished or removed task.
	 */
	BroadcastReceiver download_Receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			// Only the adapter of the last downloads dialog opened is updated, and broadcasts that
			// arrive before any such dialog are ignored.
			if (downloads_Adapter == null)
				return;
			String id = intent.getStringExtra(CODE_TASK_ID);
			// An id that is no longer in TASK_LIST belongs to a task that is gone, so its row is
			// dropped; otherwise the row is refreshed.
			if (DB.indexOf(c, TASK_LIST, id, TASK_LIST) == -1)
				downloads_Adapter.remove(id);
			else
				downloads_Adapter.update(id);
			downloads_Adapter.notifyDataSetChanged();
		}
	};

	public static WebView getCurrentTab() {
		return current_WebView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		context = this;

		main_Bar = (LinearLayout) findViewById(R.id.main_bar);
		tab_Container = (FrameLayout) findViewById(R.id.tab_container);
		address_Bar = (EditText) findViewById(R.id.address_bar);
		tabs_Button = (Button) findViewById(R.id.tabs_button);
		menu_Button = (Button) findViewById(R.id.menu_button);
		download_Button = (ImageView) findViewById(R.id.download_button);
		download_Counter = (TextView) findViewById(R.id.download_counter);
		download_Container = (RelativeLayout) findViewById(R.id.download_container);
		sniffer = new Sniffer(this, download_Button, download_Counter, download_Container);

		// Restored tabs were stopped at once by Tabs.getTabs, so each loads again once it has
		// its settings and client.
		tabs = Tabs.getTabs(this);
		// Read by the same index as tabs in the loop below, so entry x holds the url of tab x.
		ArrayList<String> urls = Tabs.getUrls(this);
		for (int x = 0; x < tabs.size(); x++) {
			set_Up_Tab(tabs.get(x));
			tabs.get(x).loadUrl(urls.get(x));
		}
		if (tabs.size() == 0)
			add_Tab(HOME);
		// The saved index is capped to the last tab: a saved 4 with 2 restored tabs shows tab 1.
		show_Tab(Math.min(Tabs.getCurrentTab(this), tabs.size() - 1));
		// Only a fresh start opens the launching intent, so a recreated activity does not add the
		// same link's tab again.
		if (savedInstanceState == null)
			open_Intent(getIntent());

		tabs_Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show_Tabs_Dialog();
			}
		});
		download_Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show_Downloadable();
			}
		});
		menu_Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show_Menu();
			}
		});
		address_Bar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_NULL covers the hardware Enter key, which sends no editor action.
				if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL) {
					load_Address(v.getText().toString());
					return true;
				}
				return false;
			}
		});

		// Registered here and unregistered in onDestroy, so broadcasts are received for the
		// activity's whole life, not only while it is visible.
		registerReceiver(download_Receiver, new IntentFilter(Download_Service.BROADCAST_ACTION));
		// Tasks that were resuming or retrying when the app last stopped read as stopped again.
		startService(new Intent(this, Download_Service.class).putExtra(COMMAND,
				COMMAND_UPDATE_DOWNLOADS_STATUS));

		// FIRST_TIME defaults to true, so the tutorial opens on every start until false is stored.
		if (Preference_Manager.get_Settings_Boolean(this, Preference_Manager.FIRST_TIME, true))
			startActivity(new Intent(this, Wizard_Page.class));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(download_Receiver);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new link instead of the intent that started the
		// activity.
		setIntent(intent);
		open_Intent(intent);
	}

	/**
	 * A link opened with this app (ACTION_VIEW) gets a tab of its own.
	 */
	void open_Intent(Intent intent) {
		if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())
				&& intent.getData() != null) {
			add_Tab(intent.getData().toString());
			show_Tab(tabs.size() - 1);
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		context = this;
		int color = Theme_Utils.get_Color_Theme(this);
		main_Bar.setBackgroundColor(color);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(color);
		}
		// SWAP_LAYOUT 1 mirrors the bar, so the tabs button stands on the right.
		int swap = Preference_Manager.get_Settings_Int(this, Preference_Manager.SWAP_LAYOUT, 0);
		if (swap != applied_Swap) {
			ArrayList<View> children = new ArrayList<View>();
			// Children are collected from last to first and added back in that order, which
			// reverses the bar; reversing again restores it, so this runs only when the setting
			// differs from applied_Swap.
			for (int x = main_Bar.getChildCount() - 1; x >= 0; x--)
				children.add(main_Bar.getChildAt(x));
			main_Bar.removeAllViews();
			for (View child : children)
				main_Bar.addView(child);
			applied_Swap = swap;
		}
		// Each resume applies the device choice to every tab again, so a change made in Settings
		// reaches tabs that are already open.
		for (WebView tab : tabs)
			apply_User_Agent(tab);
		// The download button shows while Download Mode is on and hides while it is off.
		boolean mode = Preference_Manager.get_Settings_Boolean(this, Preference_Manager.DOWNLOAD_MODE, true);
		if (applied_Download_Mode == null || applied_Download_Mode != mode) {
			if (mode)
				sniffer.set_Download_unavailable_startUP();
			else
				sniffer.set_Download_unavailable_startUP_hide();
			applied_Download_Mode = mode;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saved on each pause, so onCreate restores what was open at the last pause.
		Tabs.saveTabs(this, tabs);
		Tabs.setCurrentTab(this, current_Tab);
	}

	void apply_User_Agent(WebView tab) {
		int device = Preference_Manager.get_Settings_Int(this, Preference_Manager.USER_AGENT, 0);
		// The empty agent of "Default" makes the WebView use its own.
		tab.getSettings().setUserAgentString(Settings_Activity.DEVICE_USER_AGENT[device]);
	}

	@SuppressLint("SetJavaScriptEnabled")
	void set_Up_Tab(final WebView tab) {
		tab.getSettings().setJavaScriptEnabled(true);
		apply_User_Agent(tab);
		tab.setWebViewClient(new Tab_Client());
		tab.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition,
					String mimetype, long contentLength) {
				// The guessed name is split at its last dot: "clip.mp4" gives the name "clip" and
				// the extension ".mp4". A dot at position 0, as in ".hidden", keeps the whole name
				// with an empty extension.
				String name = URLUtil.guessFileName(url, contentDisposition, mimetype);
				// An audio mime type gives 1; every other type, null included, is treated as video
				// (0).
				int type = mimetype != null && mimetype.startsWith("audio") ? 1 : 0;
				String folder = get_Folder(type == 1);
				int dot = name.lastIndexOf('.');
				new Download_Controller().download_Object(context, url, folder,
						dot > 0 ? name.substring(0, dot) : name, dot > 0 ? name.substring(dot) : "", type);
			}
		});
	}

	WebView add_Tab(String url) {
		WebView tab = new WebView(this);
		set_Up_Tab(tab);
		tabs.add(tab);
		// The tab is added to tabs before its load starts, so show_Tab(tabs.size() - 1) finds it
		// right after this call.
		tab.loadUrl(url);
		return tab;
	}

	void show_Tab(int pos) {
		// What was found belongs to the page of the tab that is left.
		if (current_WebView != null && current_WebView != tabs.get(pos))
			sniffer.clear_all();
		current_Tab = pos;
		current_WebView = tabs.get(pos);
		tab_Container.removeAllViews();
		// A view can have only one parent, so the WebView is detached from any previous one before
		// it is added to the container.
		if (current_WebView.getParent() != null)
			((ViewGroup) current_WebView.getParent()).removeView(current_WebView);
		tab_Container.addView(current_WebView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// A tab that has loaded nothing yet has a null url, which leaves the bar empty.
		address_Bar.setText(current_WebView.getUrl());
	}

	/**
	 * One tab always stays, so closing the last one only shows a toast.
	 */
	boolean close_Tab(int pos) {
		if (tabs.size() < 2) {
			Toast.makeText(this, "One tab always stays", Toast.LENGTH_SHORT).show();
			return false;
		}
		WebView closed = tabs.remove(pos);
		closed.destroy();
		// Picks the tab to show after the removal. Example with tabs A B C: if C (current 2) is
		// closed, the size becomes 2 and B (1) is shown. If A is closed while current is 2, C
		// moves to index 1 and is shown. If B (current 1) is closed, index 1 now holds C and C is
		// shown.
		show_Tab(current_Tab > pos || current_Tab == tabs.size() ? current_Tab - 1 : current_Tab);
		return true;
	}

	void load_Address(String text) {
		String url = text.trim();
		if (!url.contains("://"))
			url = "http://" + url;
		current_WebView.loadUrl(url);
		address_Bar.setText(url);
	}

	void show_Tabs_Dialog() {
		ArrayList<String> titles = new ArrayList<String>(), urls = new ArrayList<String>();
		ArrayList<Bitmap> icons = new ArrayList<Bitmap>();
		for (WebView tab : tabs) {
			// A tab that has not loaded yet shows "New Tab", HOME and the no_favicon icon.
			titles.add(tab.getTitle() == null ? "New Tab" : tab.getTitle());
			urls.add(tab.getUrl() == null ? HOME : tab.getUrl());
			icons.add(tab.getFavicon() == null ? BitmapFactory.decodeResource(getResources(),
					R.drawable.no_favicon) : tab.getFavicon());
		}
		final Bookmarks_List_Adapter adapter = new Bookmarks_List_Adapter(this, titles, urls, icons);
		final ListViewDialog dialog = new ListViewDialog();
		dialog.ShowDialog(this, "Tabs (long press closes)", 0, adapter, false, false);
		dialog.set_on_Click_Listener(new ON_LIST_CLICK_LISTENER() {
			@Override
			public void on_list_Clicked(int pos) {
				show_Tab(pos);
			}
		});
		dialog.get_ListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
				// The row is removed only when close_Tab removed the tab, so rows and tabs keep
				// the same positions.
				if (close_Tab(pos)) {
					adapter.remove_element(pos);
					adapter.notifyDataSetChanged();
				}
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		});
	}

	void show_Menu() {
		final String[] rows = { "New Tab", "Add Bookmark", "Bookmarks", "Downloads", "Videos",
				"Audios", "Settings", "Feedback" };
		ListViewDialog dialog = new ListViewDialog();
		dialog.ShowDialog(this, "Menu", 0, new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, rows), false, false);
		dialog.set_on_Click_Listener(new ON_LIST_CLICK_LISTENER() {
			@Override
			public void on_list_Clicked(int pos) {
				// The action is chosen by the row's text, so each text in rows must match one
				// branch below.
				String row = rows[pos];
				if (row.equals("New Tab")) {
					add_Tab(HOME);
					show_Tab(tabs.size() - 1);
				} else if (row.equals("Add Bookmark")) {
					add_Bookmark();
				} else if (row.equals("Bookmarks")) {
					show_Bookmarks();
				} else if (row.equals("Downloads")) {
					show_Downloads();
				} else if (row.equals("Videos") || row.equals("Audios")) {
					show_Files(row.equals("Audios"));
				} else if (row.equals("Settings")) {
					startActivity(new Intent(context, Settings_Activity.class));
				} else if (row.equals("Feedback")) {
					show_Feedback();
				}
			}
		});
	}

	/**
	 * The downloads manager: the left button sends its row's command (4, retry, as resume); the
	 * right one cancels a running or paused task and removes any other.
	 */
	void show_Downloads() {
		// Kept in a field so download_Receiver can update this list while it is open; each call
		// replaces the previous adapter.
		downloads_Adapter = new Downloads_List_Adapter(this);
		downloads_Adapter.set_onButton_ClickListener(new onButton_Listener() {
			@Override
			public void onLeft_Click(String id, int command) {
				send_Command(id, command == COMMAND_DOWNLOAD_ERROR ? COMMAND_RESUME_DOWNLOAD : command);
			}

			@Override
			public void onRight_Click(String id, int status) {
				send_Command(id, status == STATUS_STARTED || status == STATUS_SUSPENDED
						? COMMAND_CANCEL_DOWNLOAD : COMMAND_REMOVE_DOWNLOAD);
			}
		});
		new ListViewDialog().ShowDialog(this, "Downloads", R.drawable.download_icon,
				downloads_Adapter, false, false);
	}

	/**
	 * The files found on the page, with Play or Download. Their sizes are fetched off the main
	 * thread.
	 */
	void show_Downloadable() {
		final Checker_Data data = sniffer.get_Sniffed_Data();
		if (data.get_Size() == 0) {
			Toast.makeText(this, "No Video or Audio found on this page yet", Toast.LENGTH_SHORT).show();
			return;
		}
		// Copies, so later sniffing that changes Checker_Data cannot shift the rows or the indexes
		// the click handler reads.
		final ArrayList<String> urls = new ArrayList<String>(data.get_Urls()),
				names = new ArrayList<String>(data.get_File_Names());
		final ArrayList<Integer> types = new ArrayList<Integer>(data.get_Types());
		ArrayList<String> sizes = new ArrayList<String>();
		for (int x = 0; x < urls.size(); x++)
			sizes.add("Size: ...");
		final Show_Downloadable_Adapter adapter = new Show_Downloadable_Adapter(this, names, sizes,
				new ArrayList<String>(data.get_Extensions()), urls,
				new ArrayList<String>(data.get_Page_Urls()), types);
		final ListViewDialog dialog = new ListViewDialog();
		dialog.ShowDialog(this, "Found on this page", R.drawable.download_icon, adapter, false, true);
		dialog.set_on_Click_Listener(new ON_LIST_CLICK_LISTENER() {
			@Override
			public void on_list_Clicked(int pos) {
				boolean audio = types.get(pos) == Checker_Data.TYPE_AUDIO;
				// The dialog's play choice decides between handing the url to a player app and
				// starting a download.
				if (dialog.has_to_play_video()) {
					Intent play = new Intent(Intent.ACTION_VIEW);
					play.setDataAndType(Uri.parse(urls.get(pos)), audio ? "audio/*" : "video/*");
					open(play);
					return;
				}
				Download_Object object = new Download_Object();
				object.setUrl(urls.get(pos));
				object.setFileName(names.get(pos));
				// The folder follows the sniffed type, so audio goes to the audio folder and
				// everything else to the video folder.
				object.setDownloadPath(get_Folder(audio));
				Intent intent = new Download_Controller().create_Def_Intent(context, object);
				intent.putExtra(COMMAND, COMMAND_NEW_DOWNLOAD);
				startService(intent);
			}
		});
		// One background thread sends a HEAD request to each url in turn. Each size goes back
		// through runOnUiThread, because the adapter may be changed only on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int x = 0; x < urls.size(); x++) {
					final int pos = x;
					String size = "Size: Unknown";
					try {
						HttpURLConnection connection = (HttpURLConnection) new URL(urls.get(x)).openConnection();
						connection.setRequestMethod("HEAD");
						// A missing length reads -1 and leaves "Size: Unknown". Any exception,
						// including a failed cast for a url that is not http, leaves it as well.
						long length = connection.getContentLengthLong();
						connection.disconnect();
						if (length > 0)
							size = "Size: " + Formatter.formatFileSize(context, length);
					} catch (Exception e) {
					}
					final String text = size;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							adapter.update_sizes(pos, text);
							adapter.notifyDataSetChanged();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * The folder that Settings chose for audios or videos, else the default one.
	 */
	String get_Folder(boolean audio) {
		// When no folder is stored in the preferences, the default folder from Constants is used.
		return audio ? Preference_Manager.get_Settings_String(this, Preference_Manager.AUDIO_PATH,
				GLOBAL_DOWNLOAD_FOLDER_AUDIO) : Preference_Manager.get_Settings_String(this,
				Preference_Manager.VIDEO_PATH, GLOBAL_DOWNLOAD_FOLDER_VIDEO);
	}

	void open(Intent intent) {
		try {
			// With no app for the type, startActivity throws ActivityNotFoundException, which
			// becomes a toast instead of a crash.
			startActivity(intent);
		} catch (android.content.ActivityNotFoundException e) {
			Toast.makeText(this, "No app found to open it", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Bookmarks are the DB lists BOOKMARK_HEADING, BOOKMARK_SUBHEADING and BOOKMARK_ICON_PATHS,
	 * newest first; the favicon is kept as a file whose path is stored.
	 */
	void add_Bookmark() {
		String url = current_WebView.getUrl() == null ? HOME : current_WebView.getUrl();
		String title = current_WebView.getTitle();
		// The time-stamped name gives each bookmark its own icon file. The path is stored even
		// when no favicon was written; decodeFile then returns null and show_Bookmarks falls back
		// to no_favicon.
		File icon = new File(getFilesDir(), "bookmark_" + System.currentTimeMillis() + ".png");
		if (current_WebView.getFavicon() != null)
			try (FileOutputStream out = new FileOutputStream(icon)) {
				current_WebView.getFavicon().compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception e) {
			}
		// Inserted at index 0 of each of the three lists, so the lists stay aligned by position.
		DB.add_To_String_List_To_Shared_Preferences(this, 0,
				title == null || title.isEmpty() ? url : title, DB.BOOKMARK_HEADING);
		DB.add_To_String_List_To_Shared_Preferences(this, 0, url, DB.BOOKMARK_SUBHEADING);
		DB.add_To_String_List_To_Shared_Preferences(this, 0, icon.getPath(), DB.BOOKMARK_ICON_PATHS);
		Toast.makeText(this, "Bookmark Added", Toast.LENGTH_SHORT).show();
	}

	void show_Bookmarks() {
		final String[] lists = { DB.BOOKMARK_HEADING, DB.BOOKMARK_SUBHEADING, DB.BOOKMARK_ICON_PATHS };
		final ArrayList<String> paths = DB.get_String_List_From_Shared_Preferences(this, lists[2], lists[2]);
		ArrayList<Bitmap> icons = new ArrayList<Bitmap>();
		for (String path : paths) {
			Bitmap icon = BitmapFactory.decodeFile(path);
			icons.add(icon != null ? icon : BitmapFactory.decodeResource(getResources(), R.drawable.no_favicon));
		}
		final Bookmarks_List_Adapter adapter = new Bookmarks_List_Adapter(this,
				DB.get_String_List_From_Shared_Preferences(this, lists[0], lists[0]),
				DB.get_String_List_From_Shared_Preferences(this, lists[1], lists[1]), icons);
		// Nothing is shown when there are no bookmarks; a toast appears instead.
		if (adapter.getCount() == 0) {
			Toast.makeText(this, "No Bookmarks yet", Toast.LENGTH_SHORT).show();
			return;
		}
		ListViewDialog dialog = new ListViewDialog();
		dialog.ShowDialog(this, "Bookmarks (long press deletes)", 0, adapter, false, false);
		dialog.set_on_Click_Listener(new ON_LIST_CLICK_LISTENER() {
			@Override
			public void on_list_Clicked(int pos) {
				load_Address(adapter.getUrl(pos));
			}
		});
		dialog.get_ListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
				// Removing pos from all three lists, from paths and from the adapter shifts each
				// the same way, so positions stay aligned.
				for (String list : lists)
					DB.remove_from_String_List_To_Shared_Preferences(context, list, pos, list);
				// The bookmark's icon file is deleted along with its entries.
				new File(paths.remove(pos)).delete();
				adapter.remove_element(pos);
				adapter.notifyDataSetChanged();
				return true;
			}
		});
	}

	/**
	 * The files of the video or audio folder with their sizes: a click opens one, a long click
	 * renames or deletes it.
	 */
	void show_Files(final boolean audio) {
		final File folder = new File(get_Folder(audio));
		final ArrayList<File> files = new ArrayList<File>();
		ArrayList<String> names = new ArrayList<String>(), sizes = new ArrayList<String>();
		ArrayList<Bitmap> thumbnails = new ArrayList<Bitmap>();
		File[] listed = folder.listFiles();
		if (listed != null) {
			// Sorted by path, which within one folder orders the files by name.
			Arrays.sort(listed);
			for (File file : listed)
				if (file.isFile()) {
					files.add(file);
					names.add(file.getName());
					sizes.add(Formatter.formatFileSize(this, file.length()));
					if (!audio)
						thumbnails.add(ThumbnailUtils.createVideoThumbnail(file.getPath(),
								MediaStore.Images.Thumbnails.MINI_KIND));
				}
		}
		if (files.isEmpty()) {
			Toast.makeText(this, "Nothing in " + folder.getPath(), Toast.LENGTH_SHORT).show();
			return;
		}
		// Audio rows use the adapter without thumbnails, and the casts in the handlers below
		// depend on this choice.
		final BaseAdapter adapter = audio ? new Downlaods_Audio_Items_Adapter(this, names, sizes)
				: new Downlaods_Items_Adapter(this, names, sizes, thumbnails);
		ListViewDialog dialog = new ListViewDialog();
		dialog.ShowDialog(this, audio ? "Audios" : "Videos", audio ? R.drawable.music_icon
				: R.drawable.video_icon, adapter, false, false);
		dialog.set_on_Click_Listener(new ON_LIST_CLICK_LISTENER() {
			@Override
			public void on_list_Clicked(int pos) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(files.get(pos)), audio ? "audio/*" : "video/*");
				open(intent);
			}
		});
		dialog.get_ListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {
				Alert_Dialog choice = new Alert_Dialog(context);
				choice.ShowDialog("<b>" + files.get(pos).getName() + "</b>", "Delete", "Rename",
						"Rename or Delete?", audio ? R.drawable.music_icon : R.drawable.video_icon, true);
				choice.set_on_Click_Listener(new ON_CLICK_LISTENER() {
					@Override
					public void on_Positive_click() {
						rename_File(files, pos, adapter);
					}

					@Override
					public void on_Negative_click() {
						// A file that cannot be deleted stays listed; otherwise files and the
						// adapter drop the same position.
						if (!files.get(pos).delete())
							return;
						files.remove(pos);
						if (audio)
							((Downlaods_Audio_Items_Adapter) adapter).Delete_Item(pos);
						else
							((Downlaods_Items_Adapter) adapter).Delete_Item(pos);
						adapter.notifyDataSetChanged();
					}
				});
				return true;
			}
		});
	}

	void rename_File(final ArrayList<File> files, final int pos, final BaseAdapter adapter) {
		final EditText input = new EditText(this);
		input.setText(files.get(pos).getName());
		new android.app.AlertDialog.Builder(this).setTitle("New name").setView(input)
				.setNegativeButton("Cancel", null)
				.setPositiveButton("Rename", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(android.content.DialogInterface d, int which) {
						String name = input.getText().toString().trim();
						File renamed = new File(files.get(pos).getParentFile(), name);
						// The rename is refused when the name is empty, a file of that name
						// already exists, or renameTo fails; the file is then left as it was.
						if (name.isEmpty() || renamed.exists() || !files.get(pos).renameTo(renamed)) {
							Toast.makeText(context, "Could not rename it", Toast.LENGTH_SHORT).show();
							return;
						}
						// The list entry is replaced so a later click opens the file under its new
						// name.
						files.set(pos, renamed);
						if (adapter instanceof Downlaods_Items_Adapter)
							((Downlaods_Items_Adapter) adapter).Change_Item_Name(pos, name);
						else
							((Downlaods_Audio_Items_Adapter) adapter).Change_Item_Name(pos, name);
						adapter.notifyDataSetChanged();
					}
				}).show();
	}

	/**
	 * A too short name or text gets a toast; a full form goes to an ACTION_SEND chooser.
	 */
	void show_Feedback() {
		final Feedback_Dialog dialog = new Feedback_Dialog(this);
		dialog.set_onFeedback_listener(new Feedback_Dialog.onFeedback_Listener() {
			@Override
			public void on_feedback(String name, String text, String email) {
				// A null field is one that Feedback_Dialog rejected; the name is checked before
				// the text.
				if (name == null) {
					Toast.makeText(context, "Please write your name", Toast.LENGTH_SHORT).show();
				} else if (text == null) {
					Toast.makeText(context, "Please write your feedback", Toast.LENGTH_SHORT).show();
				} else {
					Intent send = new Intent(Intent.ACTION_SEND);
					send.setType("text/plain");
					send.putExtra(Intent.EXTRA_SUBJECT, "Video Downloader feedback from " + name);
					send.putExtra(Intent.EXTRA_TEXT, text + "\n\n" + name + " (" + email + ")");
					startActivity(Intent.createChooser(send, "Send Feedback"));
					// The dialog closes only after sending, so a rejected form stays open for
					// correction.
					dialog.Dismiss();
				}
			}
		});
		dialog.ShowDialog("Cancel", "Send", "Feedback");
	}

	void send_Command(String id, int command) {
		// Builds the service intent from the Download_Object stored under this id.
		Intent intent = new Download_Controller().create_Def_Intent(this,
				Down_Manager.get_Download_Object(this, id));
		// The row's own id, so a record that reads as Unknown can still be removed.
		intent.putExtra(CODE_TASK_ID, id);
		intent.putExtra(COMMAND, command);
		startService(intent);
	}

	/**
	 * Back goes back in the tab, else closes the app.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Goes back in the tab's own history first; only when there is none does back close
			// the activity.
			if (current_WebView.canGoBack())
				current_WebView.goBack();
			else
				finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class Tab_Client extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Only the visible tab may change the address bar, so background tabs load without
			// touching it.
			if (view == current_WebView)
				address_Bar.setText(url);
		}

		/**
		 * While Download Mode is on, each resource the current page loads is checked for media.
		 */
		@Override
		public void onLoadResource(WebView view, String url) {
			// view.getUrl() and view.getTitle() are the page's own url and title, passed so found
			// media are tied to that page; url is the loaded resource itself.
			if (view == current_WebView && Preference_Manager.get_Settings_Boolean(context,
					Preference_Manager.DOWNLOAD_MODE, true))
				sniffer.check(view.getUrl(), view.getTitle(), url);
		}

		/**
		 * A navigation the page starts by itself (no gesture, no server redirect) follows
		 * IS_REDIRECTING_ALLOWED: 0 new tab, 1 same tab, 2 ask, 3 (the default) denied.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
			// Taps, server redirects and loads in frames go ahead untouched, since false lets the
			// WebView load them.
			if (request.hasGesture() || request.isRedirect() || !request.isForMainFrame())
				return false;
			final String url = request.getUrl().toString();
			int rule = Preference_Manager.get_Settings_Int(context,
					Preference_Manager.IS_REDIRECTING_ALLOWED, 3);
			if (rule == 0) {
				// The url opens in a new tab that is shown at once, while the page that asked
				// stays as it was.
				add_Tab(url);
				show_Tab(tabs.size() - 1);
			} else if (rule == 1) {
				return false;
			} else if (rule == 2) {
				Alert_Dialog dialog = new Alert_Dialog(context);
				dialog.ShowDialog("This page wants to open:<br><b>" + url + "</b>", "Deny",
						"Allow", "Redirection", R.drawable.redirections, false);
				dialog.set_on_Click_Listener(new ON_CLICK_LISTENER() {
					@Override
					public void on_Positive_click() {
						// Allow loads the url in the same tab; Deny does nothing, since the
						// WebView's own load was already cancelled.
						view.loadUrl(url);
					}

					@Override
					public void on_Negative_click() {
					}
				});
			}
			// True cancels the WebView's own load for rule 0, rule 2, rule 3 and any other value.
			return true;
		}
	}
}
