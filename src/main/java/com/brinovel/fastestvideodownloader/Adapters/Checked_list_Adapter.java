/*
 * Shows a settings list where each row has a title from items1, a description from items2 at the
 * same index, and a check box. The box is ticked only on the row whose position equals the stored
 * USER_AGENT preference, read again for every row, so changing that preference and refreshing the
 * list moves the tick.
 */
package com.brinovel.fastestvideodownloader.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinovel.fastestvideodownloader.Miscleneous.Preference_Manager;
import com.brinovel.fastestvideodownloader.Miscleneous.TouchCheckBox;
import com.brinovel.fastestvideodownloader.R;

public class Checked_list_Adapter extends BaseAdapter
{
    String[] items1, items2;
    int[] buttonItems;
    int width, width1;
    Context context;
    View v;
    LayoutInflater inflator;

    public Checked_list_Adapter(Context context, String[] items1, String[] items2)
    {
        this.context = context;
        this.items1 = items1;
        this.items2 = items2;
         inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        // The row count comes from items1 alone; items2 needs at least as many entries or getView
        // fails at the higher positions.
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
        // With no stored value the default 0 ticks the first row.
        if(Preference_Manager.get_Settings_Int(context, Preference_Manager.USER_AGENT, 0)==pos) ((TouchCheckBox) row.findViewById(R.id.Toggler)).setChecked(true);
        else
            ((TouchCheckBox) row.findViewById(R.id.Toggler)).setChecked(false);


        return row;
    }

}
