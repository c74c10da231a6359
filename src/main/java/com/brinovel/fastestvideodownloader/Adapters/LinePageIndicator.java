/*
 * Draws one short horizontal line per page of a ViewPager, centred in the view, with the current
 * page's line opaque white and twice as thick as the translucent white lines of the other pages.
 * setViewPager registers the private page_Listener on the pager, reads the current item and asks
 * for a new layout, because the width depends on the page count. page_Listener keeps current in
 * step with each selection, redraws, and passes all three pager callbacks on to the optional
 * outside listener.
 */
package com.brinovel.fastestvideodownloader.Adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One short line per page of a ViewPager, the current page's line white and thicker. It listens
 * to the pager itself and passes every page event on to the listener set here.
 */
public class LinePageIndicator extends View {
	ViewPager pager;
	ViewPager.OnPageChangeListener listener;
	int current = 0;
	Paint line_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Pixel sizes set once in the constructor from dp: 16dp lines, 6dp gaps and a 2dp stroke,
	 * which the selected line doubles.
	 */
	float line_Width, gap, stroke;

	public LinePageIndicator(Context context) {
		this(context, null);
	}

	public LinePageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = getResources().getDisplayMetrics().density;
		line_Width = 16 * density;
		gap = 6 * density;
		stroke = 2 * density;
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(page_Listener);
		current = pager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	private int get_Count() {
		// With no pager or no adapter the count is 0, so onMeasure asks only for the padding and
		// onDraw draws nothing.
		return (pager == null || pager.getAdapter() == null) ? 0 : pager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = get_Count();
		// Example: 3 pages at density 2 give 3*32 + 2*12 = 120px plus padding; Math.max keeps zero
		// pages from taking away a gap.
		int width = (int) Math.ceil(count * line_Width + Math.max(0, count - 1) * gap)
				+ getPaddingLeft() + getPaddingRight();
		// Tall enough for the selected line's doubled stroke.
		int height = (int) Math.ceil(stroke * 2) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = get_Count();
		if (count == 0)
			return;
		float total = count * line_Width + (count - 1) * gap;
		// Centres the row between the paddings; a view narrower than the row makes x start left of
		// the padding.
		float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
		float cy = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			boolean selected = i == current;
			line_Paint.setColor(selected ? Color.WHITE : 0x88FFFFFF);
			line_Paint.setStrokeWidth(selected ? stroke * 2 : stroke);
			canvas.drawLine(x, cy, x + line_Width, cy, line_Paint);
			x += line_Width + gap;
		}
	}

	private final ViewPager.OnPageChangeListener page_Listener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (listener != null)
				listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}

		@Override
		public void onPageSelected(int position) {
			// Stored before invalidate, so the redraw highlights the new page.
			current = position;
			invalidate();
			if (listener != null)
				listener.onPageSelected(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (listener != null)
				listener.onPageScrollStateChanged(state);
		}
	};
}
