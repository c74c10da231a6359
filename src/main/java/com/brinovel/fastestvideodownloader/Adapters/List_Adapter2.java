/*
 * Builds a sectioned settings menu from three parallel arrays of titles, sub-headings and icon
 * resource ids. An icon id of 0 marks a section header, drawn with only its title in the theme
 * color; other rows get a title, a sub-heading and a tinted icon, and the row just before a header
 * uses an end-of-section layout. Sub_Heading_Data needs an entry at each non-header position, and
 * Icons_Data must be at least as long as String_Data.
 */
package com.brinovel.fastestvideodownloader.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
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

public class List_Adapter2 extends BaseAdapter
{
    String[] String_Data, Sub_Heading_Data;
    int[] Icons_Data;
    Context context;
    LayoutInflater inflator;
    SharedPreferences settings;
    Drawable d;

    public List_Adapter2(Context context, String[] data, String[] sub_data, int[] Icons_Data)
    {
        inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.String_Data = data;
        this.Icons_Data = Icons_Data;
        this.Sub_Heading_Data = sub_data;
        settings = context.getSharedPreferences(
						"App_Settings", Context.MODE_PRIVATE);
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return String_Data.length;
    }

    @Override
    public Object getItem(int position)
    {
        return String_Data[position];
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent)
    {
        View row;

        // The order of the tests matters: the last-position test comes before reading
        // Icons_Data[pos + 1], so the last row never reads past the array. With icons {0, a, b, 0,
        // c}, positions 0 and 3 are headers, 1 is a normal row, 2 closes its section because
        // position 3 holds 0, and 4 is the last row and uses the normal item layout.
        if (Icons_Data[pos] == 0)
        {
            row = inflator.inflate(R.layout.setting_item_heading, null);
            TextView tv = (TextView) row.findViewById(R.id.textView1);
            tv.setTextColor(Theme_Utils.get_Color_Theme(context));
            tv.setText(String_Data[pos]);
        }
        else if (pos + 1 == Icons_Data.length)
        {
            row = inflator.inflate(R.layout.setting_item_view, null);
            TextView tv = ((TextView) row.findViewById(R.id.menu_item_heading));
            TextView tv2 = (TextView) row.findViewById(R.id.menu_item_subheading);
            ImageView Icon = (ImageView) row.findViewById(R.id.menu_item_icon);
            tv.setText(String_Data[pos]);

            tv2.setText(Sub_Heading_Data[pos]);

            Icon.setImageResource(Icons_Data[pos]);
            Icon.setColorFilter(Theme_Utils.get_Color_Theme(context), PorterDuff.Mode.SRC_IN);
        }
        else if (Icons_Data[pos + 1] == 0)// indicates next item is header
        // item so current should be
        // last one
        {
            row = inflator.inflate(R.layout.setting_list_item_end, null);
            TextView tv = ((TextView) row.findViewById(R.id.menu_item_heading));
            TextView tv2 = (TextView) row.findViewById(R.id.menu_item_subheading);
            ImageView Icon = (ImageView) row.findViewById(R.id.menu_item_icon);
            tv.setText(String_Data[pos]);

            tv2.setText(Sub_Heading_Data[pos]);

            Icon.setImageResource(Icons_Data[pos]);
            // The theme icon keeps its own colors; any other icon in a section's last row is
            // tinted.
            if (Icons_Data[pos] != R.drawable.theme_icon)
                Icon.setColorFilter(Theme_Utils.get_Color_Theme(context), PorterDuff.Mode.SRC_IN);
        }
        else
        {
            row = inflator.inflate(R.layout.setting_item_view, null);
            TextView tv = (TextView) row.findViewById(R.id.menu_item_heading);
            TextView tv2 = (TextView) row.findViewById(R.id.menu_item_subheading);
            ImageView Icon = (ImageView) row.findViewById(R.id.menu_item_icon);
            tv.setText(String_Data[pos]);
            tv2.setText(Sub_Heading_Data[pos]);

            Icon.setImageResource(Icons_Data[pos]);
            Icon.setColorFilter(Theme_Utils.get_Color_Theme(context),PorterDuff.Mode.SRC_IN);
        }

        return row;
    }

}
