package com.brinovel.fastestvideodownloader.Theming;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinovel.fastestvideodownloader.Miscleneous.Theme_Utils;

/**
 * Picks the theme colour from two rows of swatches; the selected one shows a tick. The
 * caller sets its own handler on the positive button and reads get_Selected_Color.
 */
public class Theme_Dialog {
	static final int[] COLORS = { Color.parseColor("#64b93a"),
			Color.parseColor("#0c9afe"), Color.parseColor("#c3731d"),
			Color.parseColor("#9332d1"), Color.parseColor("#e53935"),
			Color.parseColor("#00897b"), Color.parseColor("#3f51b5"),
			Color.parseColor("#424242") };
	Context context;
	AlertDialog dialog;
	TextView[] swatches = new TextView[COLORS.length];
	int selected_Color;

	public Theme_Dialog(Context context) {
		this.context = context;
	}

	/**
	 * text is shown above the swatches when not empty; cancelable lets back or a touch outside
	 * close the dialog; the last boolean has no use. The negative button just closes it.
	 */
	public void ShowDialog(String text, String Negative, String Positive,
			String Title, int Icon, boolean cancelable, boolean unused) {
		selected_Color = Theme_Utils.get_Color_Theme(context);
		int dp = Math.round(context.getResources().getDisplayMetrics().density);
		LinearLayout grid = new LinearLayout(context);
		grid.setOrientation(LinearLayout.VERTICAL);
		grid.setPadding(16 * dp, 16 * dp, 16 * dp, 16 * dp);
		LinearLayout row = null;
		for (int i = 0; i < COLORS.length; i++) {
			if (i % 4 == 0) {
				row = new LinearLayout(context);
				grid.addView(row);
			}
			final int color = COLORS[i];
			TextView swatch = new TextView(context);
			swatch.setGravity(Gravity.CENTER);
			swatch.setTextColor(Color.WHITE);
			swatch.setTextSize(22);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 48 * dp, 1);
			lp.setMargins(4 * dp, 4 * dp, 4 * dp, 4 * dp);
			row.addView(swatch, lp);
			swatch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selected_Color = color;
					mark_Selected();
				}
			});
			swatches[i] = swatch;
		}
		mark_Selected();

		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(Title).setIcon(Icon).setView(grid)
				.setCancelable(cancelable)
				.setNegativeButton(Negative, null)
				.setPositiveButton(Positive, null);
		if (text != null && text.length() > 0)
			builder.setMessage(text);
		dialog = builder.show();
	}

	private void mark_Selected() {
		int dp = Math.round(context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < COLORS.length; i++) {
			GradientDrawable d = new GradientDrawable();
			d.setColor(COLORS[i]);
			d.setCornerRadius(4 * dp);
			swatches[i].setBackgroundDrawable(d);
			swatches[i].setText(COLORS[i] == selected_Color ? "\u2713" : "");
		}
	}

	/**
	 * Only valid after ShowDialog.
	 */
	public Button getPositiveButton() {
		return dialog.getButton(AlertDialog.BUTTON_POSITIVE);
	}

	public int get_Selected_Color() {
		return selected_Color;
	}

	public void Dismiss() {
		if (dialog != null)
			dialog.dismiss();
	}
}
