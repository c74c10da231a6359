package com.brinovel.fastestvideodownloader.Miscleneous;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

/**
 * A CheckBox whose listener hears only real changes of the checked state. It takes neither focus
 * nor clicks, so the list row or layout around it gets them.
 */
public class TouchCheckBox extends CheckBox {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(View buttonView, boolean isChecked);
	}

	// Still null while CheckBox's constructor calls setChecked.
	private OnCheckedChangeListener listener;

	public TouchCheckBox(Context context) {
		super(context);
		init();
	}

	public TouchCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TouchCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setFocusable(false);
		setClickable(false);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void setChecked(boolean checked) {
		boolean changed = checked != isChecked();
		super.setChecked(checked);
		if (changed && listener != null)
			listener.onCheckedChanged(this, checked);
	}
}
