/*
 * Shows every stored download as a row with its file name, progress text, a progress bar while it
 * runs or is paused, an action button and a delete button. Rows come from a keyed collection
 * loaded from Down_Manager at construction; update refreshes one entry by id, or reloads all of
 * them when the id is not yet held, and remove drops one. Clicks go, with the download's key, to a
 * listener set through set_onButton_ClickListener: the action button sends a command chosen by
 * get_Command, the delete button sends the raw status.
 */
package com.brinovel.fastestvideodownloader.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinovel.fastestvideodownloader.CustomProgressbar.MyProgress;
import com.brinovel.fastestvideodownloader.Listeners.onButton_Listener;
import com.brinovel.fastestvideodownloader.Miscleneous.Theme_Utils;
import com.brinovel.fastestvideodownloader.R;
import com.brinovel.fastestvideodownloader.core.Download_Object;
import com.brinovel.fastestvideodownloader.util.Down_Manager;
import com.brinovel.fastestvideodownloader.util.Downloader_Constants;
import com.brinovel.fastestvideodownloader.util.Hasher;

public class Downloads_List_Adapter extends BaseAdapter implements Downloader_Constants
{

	int[] buttonItems;
	int width, width1;

	onButton_Listener listener;
	Context context;
	View v;
	Hasher data = new Hasher();
	/**
	 * Scratch values used by getView while it parses the progress percentage; nothing in them is
	 * needed between calls.
	 */
	String temp = null;
	int indexer = 0;
	LayoutInflater inflator;

	public Downloads_List_Adapter(Context context)
	{
		this.context = context;
		data = Down_Manager.get_All_Downloads(context);
		inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public Object getItem(int position)
	{
		return 0;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent)
	{
		View row = inflator.inflate(R.layout.item_view, parent, false);

		// A position past the collection's size returns the inflated row unfilled.
		if (pos < data.size())
		{
			final Download_Object object = data.getValue(pos);
			((TextView) row.findViewById(R.id.text1)).setText(object.getFileName());
			((TextView) row.findViewById(R.id.text2)).setText(object.getProgress().replace("Progress |", ""));

			int Color1 = Theme_Utils.get_Color_Theme(context);

			// Finished, terminated and failed downloads hide the bar; any other download shows it
			// only when its progress text has the "Progress |" or "Paused |" form that the parser
			// below needs.
			if (object.getStatus() == STATUS_FINISHED || object.getStatus() == STATUS_TERMINATED || object.getStatus() == STATUS_EXCEPTION_THROWN)
				row.findViewById(R.id.progressBar1).setVisibility(View.GONE);
			else if ((object.getProgress().contains("Paused |") || object.getProgress().contains("Progress |")))
			{
				// the percentage sits between the first two '|' separators
				temp = object.getProgress().replace("%", " ");
				// Example: "Progress | 45.6% | 1.2 MB" becomes "Progress | 45.6  | 1.2 MB", the
				// text between the first two bars trims to "45.6", and the bar is set to 46.
				indexer = temp.indexOf("|") + 1;
				temp = temp.substring(indexer, temp.indexOf("|", indexer)).trim();
				MyProgress progressBar = (MyProgress) row.findViewById(R.id.progressBar1);
				progressBar.setProgressColor(Color1);
				progressBar.setTextColor(Color1);
				progressBar.setProgress(Math.round(Float.valueOf(temp)));
				if (progressBar.getVisibility() == View.GONE)
					progressBar.setVisibility(View.VISIBLE);
				temp = null;
			}
			else
				row.findViewById(R.id.progressBar1).setVisibility(View.GONE);

			LinearLayout left, right;
			left = (LinearLayout) row.findViewById(R.id.right);
			right = (LinearLayout) row.findViewById(R.id.LinearLayout01);

			// The view named right is the action button and LinearLayout01 the delete button;
			// clicks do nothing until a listener has been set.
			left.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (listener != null)
						listener.onLeft_Click(Downloads_List_Adapter.this.data.getKey(pos), get_Command(pos));
				}
			});

			right.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (listener != null)
						listener.onRight_Click(Downloads_List_Adapter.this.data.getKey(pos), object.getStatus());
				}
			});

			((ImageView) row.findViewById(R.id.imageView1)).setImageResource(get_Drawable(pos));
			((ImageView) row.findViewById(R.id.ImageView01)).setImageResource(R.drawable.delete_download);

			((ImageView) row.findViewById(R.id.imageView1)).setColorFilter(Color1, PorterDuff.Mode.SRC_IN);
			// Failed and terminated downloads get a red delete icon; all others use the theme
			// color.
			if (object.getStatus() == STATUS_EXCEPTION_THROWN || object.getStatus() == STATUS_TERMINATED)
				((ImageView) row.findViewById(R.id.ImageView01)).setColorFilter(Color.parseColor("#c60000"), PorterDuff.Mode.SRC_IN);
			else
				((ImageView) row.findViewById(R.id.ImageView01)).setColorFilter(Color1, PorterDuff.Mode.SRC_IN);
		}

		return row;
	}

	public void set_onButton_ClickListener(onButton_Listener listener)
	{
		this.listener = listener;
	}

	/**
	 * Picks the action icon from the status: pause while started, retry for prepared, terminated,
	 * failed or untouched downloads, loading while retrying or resuming, and resume_download for
	 * suspended or finished ones; any other status gives 0.
	 */
	public int get_Drawable(int pos)
	{
		int image = R.drawable.resume_download;
		int status = data.getValue(pos).getStatus();

		switch (status)
		{
		case STATUS_STARTED:
			image = R.drawable.pause;
			break;
		case STATUS_SUSPENDED:
		case STATUS_FINISHED:
			break;
		case STATUS_PREPARED:
		case STATUS_TERMINATED:
		case STATUS_EXCEPTION_THROWN:
		case STATUS_NOTHING:
			image = R.drawable.retry_download;
			break;
		case STATUS_RETRYING:
		case STATUS_RESUMING:
			image = R.drawable.loading;
			break;
		default:
			image = 0;
			break;
		}

		return image;
	}

	/**
	 * Maps the status to the command sent on an action click; statuses not tested here, such as
	 * finished, retrying or resuming, send 0.
	 */
	public int get_Command(int pos)
	{
		int command = 0;

		int status = data.getValue(pos).getStatus();
		if (status == STATUS_STARTED)
			command = COMMAND_PAUSE_DOWNLOAD;
		else if (status == STATUS_SUSPENDED)
			command = COMMAND_RESUME_DOWNLOAD;
		else if (status == STATUS_NOTHING || status == STATUS_PREPARED || status == STATUS_TERMINATED || status == STATUS_EXCEPTION_THROWN)
			command = COMMAND_DOWNLOAD_ERROR;
		return command;
	}

	public void update(String id)
	{
		// A known id has its entry replaced in place by a fresh load from Down_Manager, so its
		// position is kept; an unknown id reloads the whole collection to pick up the new
		// download.
		if (data.Kindex(id) > -1) data.set(data.Kindex(id), id, Down_Manager.get_Download_Object(context, id));
		else
			data = Down_Manager.get_All_Downloads(context);
	}

	public void remove(String id)
	{
		if (data.Kindex(id) > -1) data.remove(id);
	}
}
