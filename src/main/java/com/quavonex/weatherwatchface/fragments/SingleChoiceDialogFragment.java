/*
 * Shows a titled single-choice list dialog and reports the tapped item to the target fragment or,
 * when there is none, to the listener set through the setter. Title, items and the preselected
 * index travel in the fragment arguments, so the dialog can be rebuilt from them alone. A tap
 * sends the item's index, the target request code and the item's text, then dismisses the dialog.
 */
package com.quavonex.weatherwatchface.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class SingleChoiceDialogFragment extends DialogFragment {

	OnItemChoosenListener listener;


	/**
	 * Keeps all inputs in the arguments bundle, which the framework restores when it recreates the
	 * fragment; selectedItem is the index checked when the dialog opens.
	 */
	public static SingleChoiceDialogFragment newInstance(String title, CharSequence[] items, int selectedItem) {
		SingleChoiceDialogFragment fragment = new SingleChoiceDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("EXTRA_TITLE", title);
		bundle.putCharSequenceArray("EXTRA_ITEMS", items);
		bundle.putInt("EXTRA_SELECTED_ITEM", selectedItem);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle bundle) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(getArguments().getString("EXTRA_TITLE"))
				.setSingleChoiceItems(getArguments().getCharSequenceArray("EXTRA_ITEMS"), getArguments().getInt("EXTRA_SELECTED_ITEM"), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only non-negative values are list positions; negative values are dialog
						// button constants.
						if (which >= 0) {
							// the target fragment takes precedence over a listener set directly
							if (SingleChoiceDialogFragment.this.getTargetFragment() != null) {
								// A target that does not implement the callback fails loudly
								// instead of being skipped.
								if (!(SingleChoiceDialogFragment.this.getTargetFragment() instanceof OnItemChoosenListener)) {
									throw new IllegalArgumentException("Target fragment must implement OnItemChoosenListener");
								}
								((OnItemChoosenListener)SingleChoiceDialogFragment.this.getTargetFragment()).onItemChoosen(which, getTargetRequestCode(), getArguments().getCharSequenceArray("EXTRA_ITEMS")[which].toString());
							} else if (SingleChoiceDialogFragment.this.listener != null) {
								// If neither a target nor a listener is set, the choice is
								// dropped, but the dialog is still dismissed.
								SingleChoiceDialogFragment.this.listener.onItemChoosen(which, getTargetRequestCode(), getArguments().getCharSequenceArray("EXTRA_ITEMS")[which].toString());
							}
							dialog.dismiss();
						}
					}
				})
				.create();
	}

	public void setOnItemChoosenListener(OnItemChoosenListener listener) {
		this.listener = listener;
	}

	public interface OnItemChoosenListener {

		/**
		 * The title parameter receives the chosen item's text: with items {"A","B"}, tapping the
		 * second gives index 1 and "B"; requestCode is whatever was set with the target fragment.
		 */
		void onItemChoosen(int index, int requestCode, String title);
	}
}
