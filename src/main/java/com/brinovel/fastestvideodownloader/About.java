/*
 * Shows a static about screen tinted with the app's theme colour: the status bar (on Android 5.0
 * and later) and the root layout background both take their colour from Theme_Utils, and a back
 * handler closes the activity.
 */
package com.brinovel.fastestvideodownloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.brinovel.fastestvideodownloader.Miscleneous.Theme_Utils;

public class About extends Activity {
	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws when
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			 Window window = getWindow();		
	         window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);	       
	          window.setStatusBarColor(Theme_Utils.get_Color_Theme(About.this));
		}
		super.setContentView(R.layout.activity_abbout);
		RelativeLayout bg = (RelativeLayout)findViewById(R.id.about_bg);
		bg.setBackgroundColor(Theme_Utils.get_Color_Theme(About.this));
	}
	
	public void go_back(View v){
		finish();
	}
}
