package com.brinovel.fastestvideodownloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinovel.fastestvideodownloader.Adapters.Bookmarks_List_Adapter;
import com.brinovel.fastestvideodownloader.Dialogs.Alert_Dialog;
import com.brinovel.fastestvideodownloader.Dialogs.ListViewDialog;
import com.brinovel.fastestvideodownloader.Listeners.Constants;
import com.brinovel.fastestvideodownloader.Listeners.ON_CLICK_LISTENER;
import com.brinovel.fastestvideodownloader.Listeners.ON_LIST_CLICK_LISTENER;
import com.brinovel.fastestvideodownloader.Miscleneous.Preference_Manager;
import com.brinovel.fastestvideodownloader.Miscleneous.Theme_Utils;
import com.brinovel.fastestvideodownloader.util.Tabs;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The browser: a bar with the tabs button, the address field, the download button and the menu,
 * and below it the current tab. Tabs are kept across restarts through util/Tabs.
 */
public class MainActivity extends Activity implements Constants {
	public static final String HOME = "file:///android_asset/home.html";
	public static Context context;
	static WebView current_WebView;

	Vector<WebView> tabs = new Vector<WebView>();
	int current_Tab = 0;
	LinearLayout main_Bar;
	FrameLayout tab_Container;
	EditText address_Bar;
	Button tabs_Button, menu_Button;
	ImageView download_Button;
	TextView download_Counter;
	RelativeLayout download_Container;
	int applied_Swap = 0;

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

		// Restored tabs were stopped at once by Tabs.getTabs, so each loads again once it has
		// its settings and client.
		tabs = Tabs.getTabs(this);
		ArrayList<String> urls = Tabs.getUrls(this);
		for (int x = 0; x < tabs.size(); x++) {
			set_Up_Tab(tabs.get(x));
			tabs.get(x).loadUrl(urls.get(x));
		}
		if (tabs.size() == 0)
			add_Tab(HOME);
		show_Tab(Math.min(Tabs.getCurrentTab(this), tabs.size() - 1));
		open_Intent(getIntent());

		tabs_Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show_Tabs_Dialog();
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
				if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL) {
					load_Address(v.getText().toString());
					return true;
				}
				return false;
			}
		});

		if (Preference_Manager.get_Settings_Boolean(this, Preference_Manager.FIRST_TIME, true))
			startActivity(new Intent(this, Wizard_Page.class));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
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
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(color);
		}
		// SWAP_LAYOUT 1 mirrors the bar, so the tabs button stands on the right.
		int swap = Preference_Manager.get_Settings_Int(this, Preference_Manager.SWAP_LAYOUT, 0);
		if (swap != applied_Swap) {
			ArrayList<View> children = new ArrayList<View>();
			for (int x = main_Bar.getChildCount() - 1; x >= 0; x--)
				children.add(main_Bar.getChildAt(x));
			main_Bar.removeAllViews();
			for (View child : children)
				main_Bar.addView(child);
			applied_Swap = swap;
		}
		for (WebView tab : tabs)
			apply_User_Agent(tab);
	}

	@Override
	protected void onPause() {
		super.onPause();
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
	}

	WebView add_Tab(String url) {
		WebView tab = new WebView(this);
		set_Up_Tab(tab);
		tabs.add(tab);
		tab.loadUrl(url);
		return tab;
	}

	void show_Tab(int pos) {
		current_Tab = pos;
		current_WebView = tabs.get(pos);
		tab_Container.removeAllViews();
		if (current_WebView.getParent() != null)
			((ViewGroup) current_WebView.getParent()).removeView(current_WebView);
		tab_Container.addView(current_WebView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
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
				if (close_Tab(pos)) {
					adapter.remove_element(pos);
					adapter.notifyDataSetChanged();
				}
				return true;
			}
		});
	}

	void show_Menu() {
		final String[] rows = { "New Tab", "Settings" };
		ListViewDialog dialog = new ListViewDialog();
		dialog.ShowDialog(this, "Menu", 0, new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, rows), false, false);
		dialog.set_on_Click_Listener(new ON_LIST_CLICK_LISTENER() {
			@Override
			public void on_list_Clicked(int pos) {
				String row = rows[pos];
				if (row.equals("New Tab")) {
					add_Tab(HOME);
					show_Tab(tabs.size() - 1);
				} else if (row.equals("Settings")) {
					startActivity(new Intent(context, Settings_Activity.class));
				}
			}
		});
	}

	/**
	 * Back goes back in the tab, else closes the app.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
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
			if (view == current_WebView)
				address_Bar.setText(url);
		}

		/**
		 * A navigation the page starts by itself (no gesture, no server redirect) follows
		 * IS_REDIRECTING_ALLOWED: 0 new tab, 1 same tab, 2 ask, 3 (the default) denied.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
			if (request.hasGesture() || request.isRedirect() || !request.isForMainFrame())
				return false;
			final String url = request.getUrl().toString();
			int rule = Preference_Manager.get_Settings_Int(context,
					Preference_Manager.IS_REDIRECTING_ALLOWED, 3);
			if (rule == 0) {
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
						view.loadUrl(url);
					}

					@Override
					public void on_Negative_click() {
					}
				});
			}
			return true;
		}
	}
}
