/*
 * Looks up the color picker dialog's wheel and its saturation and value bars by id and stores them
 * in the dialog's fields; reset() clears the same three fields. Each lookup fails if its id is
 * missing from the layout passed in.
 */
package com.quavonex.weatherwatchface.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.quavonex.weatherwatchface.R;

public class ColorPickerDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.quavonex.weatherwatchface.fragments.ColorPickerDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cp_picker, "field 'colorPicker'");
    target.colorPicker = (ColorPicker) view;
    view = finder.findRequiredView(source, R.id.cp_saturationbar, "field 'saturationBar'");
    target.saturationBar = (SaturationBar) view;
    view = finder.findRequiredView(source, R.id.cp_valuebar, "field 'valueBar'");
    target.valueBar = (ValueBar) view;
  }

  public static void reset(com.quavonex.weatherwatchface.fragments.ColorPickerDialog target) {
    target.colorPicker = null;
    target.saturationBar = null;
    target.valueBar = null;
  }
}
