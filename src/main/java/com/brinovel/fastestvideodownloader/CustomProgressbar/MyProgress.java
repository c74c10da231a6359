/*
 * A horizontal progress view: a grey track, a coloured fill drawn to the current percentage, and
 * the percentage as text at the right end. setProgress clamps its value and redraws, and the
 * colour setters repaint the fill or the text.
 */
package com.brinovel.fastestvideodownloader.CustomProgressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin bar filled to a percentage (0-100), with "NN%" drawn at its right end.
 */
public class MyProgress extends View {
	int progress = 0;
	Paint bar_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint track_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint text_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	float density;

	public MyProgress(Context context) {
		this(context, null);
	}

	public MyProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		density = getResources().getDisplayMetrics().density;
		bar_Paint.setColor(Color.parseColor("#64b93a"));
		track_Paint.setColor(Color.parseColor("#dddddd"));
		text_Paint.setColor(Color.parseColor("#64b93a"));
		text_Paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		text_Paint.setTextAlign(Paint.Align.RIGHT);
	}

	public void setProgress(int progress) {
		// Out-of-range values are clamped: -5 is drawn as 0 and 150 as 100.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	public void setProgressColor(int color) {
		bar_Paint.setColor(color);
		invalidate();
	}

	public void setTextColor(int color) {
		text_Paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Paint.FontMetrics fm = text_Paint.getFontMetrics();
		// The height is one line of text plus padding, while the width is taken from the parent's
		// spec.
		int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft(), right = getWidth() - getPaddingRight();
		// Room is kept for the widest label, "100%", plus 6dp, so the bar's length stays the same
		// as the number grows.
		float text_Width = text_Paint.measureText("100%") + 6 * density;
		// On a view too narrow for the label, the bar shrinks to zero width rather than running
		// backwards.
		float bar_Right = Math.max(left, right - text_Width);
		float cy = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
		float half = 2 * density;
		canvas.drawRect(left, cy - half, bar_Right, cy + half, track_Paint);
		// Example: a 200px track at 40 percent fills 80px from the left.
		canvas.drawRect(left, cy - half, left + (bar_Right - left) * progress / 100f, cy + half, bar_Paint);
		Paint.FontMetrics fm = text_Paint.getFontMetrics();
		// Moves the baseline by half the text's ascent plus descent, so the text is centred on the
		// bar's middle line.
		canvas.drawText(progress + "%", right, cy - (fm.ascent + fm.descent) / 2, text_Paint);
	}
}
