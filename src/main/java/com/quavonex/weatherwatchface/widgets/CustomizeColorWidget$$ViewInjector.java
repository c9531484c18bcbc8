/*
 * Binds CustomizeColorWidget's child views and click handlers. inject looks up the title, the
 * color swatch and the blending-mode text by id and stores them in the widget's package-private
 * fields. It then attaches the two forwarding click listeners to the row containers, while reset
 * clears only the field references.
 */
package com.quavonex.weatherwatchface.widgets;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavonex.weatherwatchface.R;

public class CustomizeColorWidget$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.quavonex.weatherwatchface.widgets.CustomizeColorWidget target, Object source) {
    target.title = (TextView) finder.findRequiredView(source, android.R.id.title, "field 'title'");
    target.colorView = (ImageView) finder.findRequiredView(source, R.id.prefcolor, "field 'colorView'");
    target.blendingMode = (TextView) finder.findRequiredView(source, R.id.blendingmode, "field 'blendingMode'");
    // findRequiredView throws if the id is absent, and the quoted description names the failing
    // member in that error.
    finder.findRequiredView(source, R.id.ll_colorwidget_color, "method 'onClickColor'")
        .setOnClickListener(new ColorClickListener(target));
    finder.findRequiredView(source, R.id.ll_colorwidget_blendingmode, "method 'onClickBlendingMode'")
        .setOnClickListener(new BlendingModeClickListener(target));
  }

  /**
   * Listeners set by inject stay attached to their views; only the three fields are nulled.
   */
  public static void reset(com.quavonex.weatherwatchface.widgets.CustomizeColorWidget target) {
    target.title = null;
    target.colorView = null;
    target.blendingMode = null;
  }
}
