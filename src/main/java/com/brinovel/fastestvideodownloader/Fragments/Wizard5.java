/*
 * One page of the tutorial pager, showing the wizard_5 layout.
 */
package com.brinovel.fastestvideodownloader.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinovel.fastestvideodownloader.R;

/**
 * Tutorial page: the downloads manager.
 */
public class Wizard5 extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the pager adds the returned view to its container itself.
		return inflater.inflate(R.layout.wizard_5, container, false);
	}
}
