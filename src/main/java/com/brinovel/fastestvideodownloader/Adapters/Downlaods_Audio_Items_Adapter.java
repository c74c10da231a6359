/*
 * Lists audio files as rows with a name, an optional size line and a music icon tinted with the
 * theme color. Names come from items1 and size data from items2 at the same index; the
 * one-argument constructor passes null for items2, and getView then hides the size line.
 * Delete_Item and Change_Item_Name edit the caller's lists in place, so the change shows once the
 * list is redrawn.
 */
package com.brinovel.fastestvideodownloader.Adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinovel.fastestvideodownloader.Miscleneous.Theme_Utils;
import com.brinovel.fastestvideodownloader.R;

import java.util.ArrayList;

public class Downlaods_Audio_Items_Adapter extends BaseAdapter
{
	ArrayList<String> items1 = new ArrayList<String>();
	ArrayList<String> items2 = new ArrayList<String>();

	Drawable music_icon;
	int[] buttonItems;
	int width, width1;
	Context context;
	View v;
	LayoutInflater inflator;
	
	public Downlaods_Audio_Items_Adapter(Context context, ArrayList<String> items1, ArrayList<String> items2)
	{
		this.context = context;
		this.items1 = items1;
		this.items2 = items2;
		// SRC_IN mode keeps the drawable's shape and replaces its colors with the theme color.
		music_icon = context.getResources().getDrawable(R.drawable.music_icon);
		music_icon.setColorFilter(Theme_Utils.get_Color_Theme(context), PorterDuff.Mode.SRC_IN);
		
		inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public Downlaods_Audio_Items_Adapter(Context context, ArrayList<String> items1)
	{
		this(context, items1, null);
	}
	
	@Override
	public int getCount()
	{
		return items1.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return items1.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return 0;
	}
	
	@Override
	public View getView(final int pos, View convertView, ViewGroup parent)
	{
		View row;
		row = inflator.inflate(R.layout.downloads_items_view, parent, false);
		
		((TextView) row.findViewById(R.id.view1)).setText(items1.get(pos));
		if (items2 != null)
		{
			// Only the text before the first "PJD" marker is shown: "4.2 MBPJDx" splits into "4.2
			// MB" and "x", and the row shows "4.2 MB". An entry without the marker is shown whole.
			String[] data = items2.get(pos).split("PJD");
			((TextView) row.findViewById(R.id.filesize_size)).setText(data[0]);
		}
		else
		{
			row.findViewById(R.id.filesize_size).setVisibility(View.GONE);
		}
		((ImageView) row.findViewById(R.id.data_type_icon)).setImageResource(R.drawable.music_icon);
		((ImageView) row.findViewById(R.id.data_type_icon)).setColorFilter(
				Theme_Utils.get_Color_Theme(context), PorterDuff.Mode.SRC_IN);


		return row;

	}

	public void Delete_Item(int position)
	{
		items1.remove(position);
		items2.remove(position);
	}

	public void Change_Item_Name(int position, String new_name)
	{
		items1.set(position, new_name);
	}
}
