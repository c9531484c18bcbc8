/*
 * Forwards clicks on the color row to CustomizeColorWidget.onClickColor with the clicked view; the
 * debouncing base class drops rapid repeat clicks.
 */
package com.quavonex.weatherwatchface.widgets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ColorClickListener extends DebouncingOnClickListener {
  final CustomizeColorWidget widget;

  ColorClickListener(CustomizeColorWidget widget) {
    this.widget = widget;
  }

  @Override public void doClick(View view) {
    widget.onClickColor(
      view
    );
  }
}
