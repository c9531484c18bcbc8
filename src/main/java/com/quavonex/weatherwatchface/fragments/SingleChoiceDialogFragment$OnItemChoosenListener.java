package com.quavonex.weatherwatchface.fragments;

public interface SingleChoiceDialogFragment$OnItemChoosenListener {

	/**
	 * The third argument is the chosen item's text, not the dialog title.
	 */
	void onItemChoosen(int index, int requestCode, String title);
}
