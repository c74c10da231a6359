/*
 * Runs a six-page first-launch tutorial in a ViewPager with a line indicator. It swaps the next
 * and done icons, hides the back arrow on the first page and fades the pager background between
 * per-page colours while swiping. The next and previous buttons move the pager one page; pressing
 * next on the last page stores FIRST_TIME as false and closes the activity.
 */
package com.brinovel.fastestvideodownloader;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.brinovel.fastestvideodownloader.Adapters.ContentAdapter;
import com.brinovel.fastestvideodownloader.Adapters.LinePageIndicator;
import com.brinovel.fastestvideodownloader.Fragments.Wizard2;
import com.brinovel.fastestvideodownloader.Fragments.Wizard3;
import com.brinovel.fastestvideodownloader.Fragments.Wizard4;
import com.brinovel.fastestvideodownloader.Fragments.Wizard5;
import com.brinovel.fastestvideodownloader.Fragments.Wizard6;
import com.brinovel.fastestvideodownloader.Fragments.Wizard_1;
import com.brinovel.fastestvideodownloader.Miscleneous.Preference_Manager;
import com.brinovel.fastestvideodownloader.Miscleneous.Theme_Utils;

import java.util.ArrayList;

public class Wizard_Page extends FragmentActivity {
	
    SharedPreferences settings;
    /**
     * Static and set in onCreate; the click handlers and the theme getter use it, so they rely on
     * onCreate having run.
     */
    public static Context context;
    ArgbEvaluator evaluator;
    Button Next_Button;
    ViewPager mPager;
    ImageView Previous_Button;
    LinePageIndicator mIndicator;
    ContentAdapter content_Adapter;
    /**
     * There are five colours for six pages, so scrolling from the fifth page to the sixth keeps
     * the last colour.
     */
    Integer[] colors={Color.parseColor("#0c9afe"),Color.parseColor("#44a04e"),Color.parseColor("#c3731d"),Color.parseColor("#9332d1"),Color.parseColor("#0885f4")};
    @SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			 Window window = getWindow();		
	         window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);	       
	         window.setStatusBarColor(Theme_Utils.get_Color_Theme(Wizard_Page.this));
		}
		super.setContentView(R.layout.activity_wizard__page);
		context=this;
		evaluator=new ArgbEvaluator();
        ArrayList<Fragment> fragments=new ArrayList<Fragment>();
        fragments.add(Fragment.instantiate(this, Wizard_1.class.getName()));
        fragments.add(Fragment.instantiate(this, Wizard2.class.getName()));
        fragments.add(Fragment.instantiate(this, Wizard3.class.getName()));
        fragments.add(Fragment.instantiate(this, Wizard4.class.getName()));
        fragments.add(Fragment.instantiate(this, Wizard5.class.getName()));
        fragments.add(Fragment.instantiate(this, Wizard6.class.getName()));
        
        settings=getSharedPreferences("APP_SETTINGS", MODE_PRIVATE);
        content_Adapter=new ContentAdapter(super.getSupportFragmentManager(),fragments);
        
        Next_Button=(Button)findViewById(R.id.Next_Button);
        Previous_Button=(ImageView)findViewById(R.id.previous_button);
		mPager = (ViewPager)findViewById(R.id.content_View_Pager);
        mPager.setAdapter(content_Adapter);
        mIndicator=(LinePageIndicator)findViewById(R.id.linePageIndicator1);
        mIndicator.setViewPager(mPager);
        // Keeps up to three pages on each side of the current one alive instead of recreating
        // their fragments.
        mPager.setOffscreenPageLimit(3);
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				// The last index is the count minus one, here 5, where next shows the done icon
				// instead.
				if(pos==(content_Adapter.getCount()-1)){Next_Button.setBackgroundResource(R.drawable.done_icon);}
				else{Next_Button.setBackgroundResource(R.drawable.next_icon);}
				if(pos>0){Previous_Button.setVisibility(Button.VISIBLE);}else{Previous_Button.setVisibility(Button.INVISIBLE);}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
			   // Blend the background between the colours of the neighbouring pages
			   if(position < (content_Adapter.getCount()-1) && position < (colors.length - 1))
				{mPager.setBackgroundColor((Integer) evaluator.evaluate(positionOffset, colors[position], colors[position + 1]));}
			   else
				{mPager.setBackgroundColor(colors[colors.length - 1]);}
	           
			}
			@Override
			public void onPageScrollStateChanged(int state) {			
			}
		});
	}

	public int get_Theme_Colora() {
		// Reads the stored theme colour from APP_SETTINGS, with a fixed default when none is
		// saved; settings is only set in onCreate.
		return settings.getInt("Color_Theme", Color.parseColor("#64b93a"));
	}

	public int get_Increaded_Theme_Color() {
		// Delegates to Theme_Utils with the static context.
		return Theme_Utils.get_Color_Theme(context);
	}

	public void next_Tut(View v)
	{
		int x=mPager.getCurrentItem()+1;
		// With six pages, x reaches 6 only from the last page, which ends the wizard.
		if(x<content_Adapter.getCount()){mPager.setCurrentItem(x, true);}
		else if(x==content_Adapter.getCount()){ Preference_Manager.set_Settings_Boolean(context, Preference_Manager.FIRST_TIME, false);
		finish();}
	}
	
	public void prev_Tut(View v)
	{
		int x=mPager.getCurrentItem()-1;
		// Stops at the first page: from page 0, x is -1 and nothing happens.
		if(x>-1){mPager.setCurrentItem(x, true);}
	}
	
	public void click_demo(View v){
			// Both demo handlers only show a toast and start no download.
			Toast.makeText(context, "This is only a Demo.", Toast.LENGTH_SHORT).show();
		}

	   public void Download_Video(View v){
		   Toast.makeText(context, "This is only a Demo.", Toast.LENGTH_SHORT).show();
	  }
}
