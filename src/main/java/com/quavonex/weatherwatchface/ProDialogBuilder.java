/*
 * Builds the "go pro" dialog from layout_prodialog and wires its btn_gopro button to a
 * DialogButtonListener, which is given this builder and the created dialog.
 * setOnGoProClickListener returns the builder so it chains before create(), as in showProDialog.
 */
package com.quavonex.weatherwatchface;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

public class ProDialogBuilder {
	private Context context;
	DialogInterface.OnClickListener onGoProClickListener;

	public ProDialogBuilder(Context context) {
		this.context = context;
	}

	public Dialog create() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent because AlertDialog attaches the view through setView, so the
		// lint warning about a null root is suppressed.
		@SuppressLint("InflateParams")
		View dialogLayout = inflater.inflate(R.layout.layout_prodialog, null);
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setView(dialogLayout)
				.create();
		dialogLayout.findViewById(R.id.btn_gopro).setOnClickListener(new DialogButtonListener(this, dialog));

		return dialog;
	}

	public ProDialogBuilder setOnGoProClickListener(DialogInterface.OnClickListener listener) {
		this.onGoProClickListener = listener;

		return this;
	}
}
