/*
 * Feeds a list view with bookmark rows built from three parallel lists: titles, addresses shown as
 * sub-headings, and favicon bitmaps. Each getView call inflates a new row and fills its heading,
 * sub-heading and icon from the same index, with fixed text and a placeholder icon where a list is
 * too short. remove_element drops one index from all three lists so they stay aligned, and getUrl
 * and getTitle read a row's address or title back.
 */
package com.brinovel.fastestvideodownloader.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinovel.fastestvideodownloader.R;

import java.util.ArrayList;

public class Bookmarks_List_Adapter extends BaseAdapter
{
	/**
	 * The adapter keeps the caller's list objects, so removals here change the caller's lists and
	 * changes there show on the next redraw.
	 */
	ArrayList<String> String_Data, Sub_Heading_Data;
	ArrayList<Bitmap> Icons_Data;
	
	Context context;
	
	LayoutInflater inflator;
	
	public Bookmarks_List_Adapter(Context context, ArrayList<String> data, ArrayList<String> sub_data,
			ArrayList<Bitmap> Icons_Data)
	{
		inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.String_Data = data;
		this.Icons_Data = Icons_Data;
		this.Sub_Heading_Data = sub_data;
		this.context = context;
	}
	
	@Override
	public int getCount()
	{
		return String_Data.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return String_Data.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return 0;
	}
	
	@Override
	public View getView(int pos, View view, ViewGroup parent)
	{
		View row = inflator.inflate(R.layout.bookmark_item_view, null);
		TextView heading = (TextView) row.findViewById(R.id.menu_item_heading);
		TextView subheading = (TextView) row.findViewById(R.id.menu_item_subheading);
		ImageView menu_Icon = (ImageView) row.findViewById(R.id.menu_item_icon);
		
		// Both text fields are tested against the sub-heading list's size; a position past its end
		// gets the default title and the home page address.
		if (pos < Sub_Heading_Data.size()) heading.setText(String_Data.get(pos));
		else
			heading.setText("Video Downloader");
		if (pos < Sub_Heading_Data.size()) subheading.setText(Sub_Heading_Data.get(pos));
		else
			subheading.setText("file:///android_asset/home.html");
		// Icons are tested on their own, so a row past the bitmap list's end shows the no_favicon
		// drawable.
		if (pos < Icons_Data.size()) menu_Icon.setImageBitmap(Icons_Data.get(pos));
		else
			menu_Icon.setImageResource(R.drawable.no_favicon);
		
		return row;
	}
	
	/**
	 * Removes the same index from all three lists so position i still means the same bookmark in
	 * each.
	 */
	public void remove_element(int index)
	{
		String_Data.remove(index);
		Sub_Heading_Data.remove(index);
		Icons_Data.remove(index);
		
	}
	
	public String getUrl(int index)
	{
		return Sub_Heading_Data.get(index);
	}
	
	public String getTitle(int index)
	{
		return String_Data.get(index);
	}
}
