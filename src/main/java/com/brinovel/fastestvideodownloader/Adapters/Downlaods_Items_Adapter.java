/*
 * Lists downloaded files with a name from items1, a size line from items2 and an icon bitmap from
 * items3, all read at the same position. Constructors that take fewer lists pass null for the
 * rest, and getView hides the size line or the icon when its list is null. Change_Icon,
 * Delete_Item and Change_Item_Name edit the caller's lists in place, so the change shows once the
 * list is redrawn.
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

public class Downlaods_Items_Adapter extends BaseAdapter
{
    ArrayList<String> items1 = new ArrayList<String>();
    ArrayList<String> items2 = new ArrayList<String>();

    ArrayList<Bitmap> items3 = new ArrayList<Bitmap>();
    int[] buttonItems;
    int width, width1;
    Context context;
    View v;
    LayoutInflater inflator;

    public Downlaods_Items_Adapter(Context context, ArrayList<String> items1, ArrayList<String> items2,
                                   ArrayList<Bitmap> items3)
    {
        this.context = context;
        this.items1 = items1;
        this.items2 = items2;
        this.items3 = items3;
        inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public Downlaods_Items_Adapter(Context context, ArrayList<String> items1)
    {
        this(context, items1, null, null);
    }

    public Downlaods_Items_Adapter(Context context, ArrayList<String> items1, ArrayList<String> items2)
    {
        this(context, items1, items2, null);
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
            // Only the text before the first "PJD" marker is shown; "10 MBPJDabc" gives "10 MB",
            // and an entry without the marker is shown whole.
            String[] data = items2.get(pos).split("PJD");
            ((TextView) row.findViewById(R.id.filesize_size)).setText(data[0]);
        }
        else
        {
            row.findViewById(R.id.filesize_size).setVisibility(View.GONE);
        }

        // A null list hides the icon view, while a null entry in a present list keeps the view and
        // shows the download drawable as its background.
        if (items3 != null)
        {
            if (items3.get(pos) != null)
                ((ImageView) row.findViewById(R.id.data_type_icon)).setImageBitmap(items3.get(pos));
            else
            {
                row.findViewById(R.id.data_type_icon).setBackgroundResource(R.drawable.download_icon);
            }
        }
        else
        {
            row.findViewById(R.id.data_type_icon).setVisibility(View.GONE);
        }

        return row;

    }

    /**
     * Needs items3 to exist and hold this position; the new bitmap appears on the next redraw.
     */
    public void Change_Icon(int pos, Bitmap icon)
    {
        items3.set(pos, icon);
    }

    public void Delete_Item(int position)
    {
        items1.remove(position);
        items2.remove(position);
        items3.remove(position);
    }

    public void Change_Item_Name(int position, String new_name)
    {
        items1.set(position, new_name);
    }
}
