package com.brinovel.fastestvideodownloader.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinovel.fastestvideodownloader.Miscleneous.TouchCheckBox;
import com.brinovel.fastestvideodownloader.R;

/**
 * Same row layout as Checked_list_Adapter, but the checked row comes from the Selection index
 * given by the caller instead of stored preferences.
 */
public class Checked_list_Adapter_for_Noification_Sund extends BaseAdapter
{
	String[] items1, items2;
	int[] buttonItems;
	int width, width1, Selection;
	Context context;
	View v;
	LayoutInflater inflator;
	
	public Checked_list_Adapter_for_Noification_Sund(Context context, String[] items1, String[] items2,
			int Selection)
	{
		this.context = context;
		this.items1 = items1;
		this.items2 = items2;
		this.Selection = Selection;
		inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount()
	{
		return items1.length;
	}
	
	@Override
	public Object getItem(int position)
	{
		return items1[position];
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
		row = inflator.inflate(R.layout.settings_view, parent, false);
		
		((TextView) row.findViewById(R.id.View_1)).setText(items1[pos]);
		((TextView) row.findViewById(R.id.View_2)).setText(items2[pos]);
		// Only the row at Selection is checked; an index outside the list checks none.
		if(Selection==pos)	((TouchCheckBox) row.findViewById(R.id.Toggler)).setChecked(true);
		else
			((TouchCheckBox) row.findViewById(R.id.Toggler)).setChecked(false);
		
		return row;
	}
	
	/**
	 * Only changes the field; rows redraw after notifyDataSetChanged.
	 */
	public void set_Selection(int new_Value)
	{
		this.Selection = new_Value;
	}
	
}
