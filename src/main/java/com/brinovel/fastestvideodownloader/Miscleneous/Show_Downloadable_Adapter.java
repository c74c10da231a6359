/*
 * Supplies list rows for downloadable items. Each row shows the source domain and title, a size
 * text and a type text, plus a video or music icon tinted with the theme color. The adapter keeps
 * the caller's lists themselves, not copies, so update_sizes writes into the caller's size list
 * and get_Urls returns the list the caller passed in.
 */
package com.brinovel.fastestvideodownloader.Miscleneous;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinovel.fastestvideodownloader.Checker.Checker_Data;
import com.brinovel.fastestvideodownloader.R;

import java.util.ArrayList;

/**
 * items1, items2, items3, Urls, Page_Urls and Types are parallel lists read at the same position. All
 * must be at least as long as items1, which sets the row count.
 */
public class Show_Downloadable_Adapter extends BaseAdapter
{
	ArrayList<String> items1 = new ArrayList<String>();
	ArrayList<String>  items2 = new ArrayList<String>();
	ArrayList<String>  items3 = new ArrayList<String>();
	ArrayList<String>  Urls = new ArrayList<String>();
	ArrayList<String>  Page_Urls = new ArrayList<String>();
	ArrayList<Integer>  Types = new ArrayList<Integer>();
	Context context;
	int[] buttonItems;
	LayoutInflater inflator;
	View v ;
	int width , width1;
	public Show_Downloadable_Adapter(Context context, ArrayList<String>  items1, ArrayList<String>  items2,ArrayList<String>  items3 ,ArrayList<String> Urls, ArrayList<String> Page_Urls , ArrayList<Integer> Types)
	{
		this.context = context;
		this.items1 = items1;
		this.items2 = items2;
		this.items3 = items3;
		this.Page_Urls = Page_Urls;
         this.Types = Types;
		this.Urls = Urls;
		inflator = (LayoutInflater)    this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}



	public int getCount()
	{
		return items1.size();
	}

	public Object getItem(int position)
	{
		return items1.get(position);
	}

	public long getItemId(int position)
	{
		// Every row reports id 0, so row ids cannot tell items apart.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// A new row view is inflated on every call, and convertView is never reused.
		View view = inflator.inflate(R.layout.downloadable_adapter_view , parent , false);
		// The header is HTML: a colored From: line with the page URL's base domain, then the
		// items1 text. Html.fromHtml also parses that text, so any markup in it is interpreted
		// rather than shown.
		String start = "<font color="+ Theme_Utils.get_Color_Theme(context)+">From:"+Utils.getBaseDomain(Page_Urls.get(position))+"</font><br>";
		start += items1.get(position);
		((TextView)view.findViewById(R.id.view1)).setText(Html.fromHtml(start));
		((TextView)view.findViewById(R.id.file_size)).setText(items2.get(position));
		((TextView)view.findViewById(R.id.file_type)).setText(items3.get(position));
		ImageView data_Type_Icon = (ImageView)view.findViewById(R.id.data_type_icon);
        // Any type other than TYPE_VIDEO gets the music icon, not only audio.
        if(Types.get(position) == Checker_Data.TYPE_VIDEO){
			data_Type_Icon.setImageResource(R.drawable.video_icon);
			data_Type_Icon.setColorFilter(Theme_Utils.get_Color_Theme(context) , PorterDuff.Mode.SRC_IN);
		}
        else{

			data_Type_Icon.setImageResource(R.drawable.music_icon);
			data_Type_Icon.setColorFilter(Theme_Utils.get_Color_Theme(context) , PorterDuff.Mode.SRC_IN);
		}
		// This compares with the last index of items2, not items1. When the two lists have equal
		// length, the layer view is hidden only on the final row.
		if(position == items2.size() - 1)
			view.findViewById(R.id.layer).setVisibility(View.INVISIBLE);
		return view;
	}
	public void update_sizes(int index , String data_Size){
		// Indices past the end are ignored. The new size appears only when getView next runs for
		// that row.
		if(items2.size() > index)
			items2.set(index , data_Size);
	}
	public int get_Size(){
		return items2.size();
	}
	public ArrayList<String> get_Urls(){
		return Urls;
	}
	public String get_Sizes( int index ){
		return items2.get(index);
	}
}
