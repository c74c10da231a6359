package com.brinovel.fastestvideodownloader.Directory_Dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.brinovel.fastestvideodownloader.Dialogs.Directory_Chooser_Dialog;
import com.brinovel.fastestvideodownloader.Miscleneous.Theme_Utils;

/**
 * Opens the app's folder chooser (Directory_Chooser_Dialog, which has its own dialog) at the
 * given path and hands the chosen folder to the activity, which implements
 * OnFragmentInteractionListener and dismisses this fragment. The fragment shows nothing itself.
 */
public class DirectoryChooserFragment extends DialogFragment {
	public static final String ARG_PATH = "PATH", ARG_TYPE = "TYPE";

	public interface OnFragmentInteractionListener {
		void onSelectDirectory(@NonNull String path);

		void onCancelChooser();
	}

	/**
	 * type is 0 for video and 1 for audio; it is kept in the arguments only.
	 */
	public static DirectoryChooserFragment newInstance(String path, int type) {
		DirectoryChooserFragment fragment = new DirectoryChooserFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PATH, path);
		args.putInt(ARG_TYPE, type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No dialog of its own: the chooser shows one, and dismiss() still removes this fragment.
		setShowsDialog(false);
		// Opened once; a fragment restored after the activity was recreated opens nothing.
		if (savedInstanceState != null)
			return;
		new Directory_Chooser_Dialog(getActivity(),
				Theme_Utils.get_Color_Theme(getActivity()),
				new Directory_Chooser_Dialog.ChosenDirectoryListener() {
					@Override
					public void onChosenDir(String chosenDir) {
						if (getActivity() instanceof OnFragmentInteractionListener)
							((OnFragmentInteractionListener) getActivity())
									.onSelectDirectory(chosenDir);
					}
				}).chooseDirectory(getArguments().getString(ARG_PATH));
	}
}
