/*
 * Shows a colour wheel with saturation and value bars in a dialog and reports the chosen colour
 * when OK is pressed. newInstance stores the starting colour in the arguments, and onCreateDialog
 * builds the view from it. The OK handler sends the result to the target fragment if one is set,
 * and otherwise to a listener given through setColorPickedListener.
 */
package com.quavonex.weatherwatchface.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.quavonex.weatherwatchface.R;

public class ColorPickerDialog extends DialogFragment
{

		ColorPicker	colorPicker;

		SaturationBar	saturationBar;

		ValueBar valueBar;

	ColorPickedListener colorPickedListener;

	public ColorPickerDialog()
	{
		setCancelable(true);
	}
	
	public static ColorPickerDialog newInstance(int initialColor)
	{
		ColorPickerDialog dlg = new ColorPickerDialog();
		Bundle args = new Bundle();
		// Keeping the colour in the arguments bundle lets it survive the fragment being recreated.
		// onCreateDialog reads it back, so the dialog must be created through newInstance.
		args.putInt("COLOR", initialColor);
		
		dlg.setArguments(args);
		
		return dlg;
	}

	@Override public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		View layout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_colorpicker, null);
		ButterKnife.inject(this, layout);

		colorPicker.addSaturationBar(saturationBar);
		colorPicker.addValueBar(valueBar);

		int initialColor = getArguments().getInt("COLOR");

		colorPicker.setOldCenterColor(initialColor);
		colorPicker.setColor(initialColor);

		AlertDialog dlg = new AlertDialog.Builder(getActivity())
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int ignored) {
						// launch ok callback
						if (getTargetFragment() != null)
						{
							// A target fragment that does not implement the listener fails here.
							// The target's request code is passed on, while the plain listener
							// always receives 0.
							if (getTargetFragment() instanceof ColorPickedListener)
							{
							((ColorPickedListener) getTargetFragment()).onColorPicked(colorPicker.getColor(), getTargetRequestCode());
							}
							else
								throw new IllegalArgumentException("TargetFragment must implement ColorPickedListener");
						}
						else if (colorPickedListener != null)
						{
							colorPickedListener.onColorPicked(colorPicker.getColor(), 0);
						}
						dialogInterface.dismiss();
					}}
				).setNegativeButton(android.R.string.no, null)
				.setView(layout).setCancelable(false)
				.create();

		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dlg;
	}
	
	public void setColorPickedListener(ColorPickedListener listener)
	{
		colorPickedListener = listener;
	}
	
	
	public interface ColorPickedListener
	{
		void onColorPicked(int color, int requestCode);
	}
}
