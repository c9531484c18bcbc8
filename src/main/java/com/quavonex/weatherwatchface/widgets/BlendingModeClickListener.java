/*
 * Forwards clicks on the blending-mode row to CustomizeColorWidget.onClickBlendingMode; the
 * debouncing base class drops rapid repeat clicks before doClick runs.
 */
package com.quavonex.weatherwatchface.widgets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BlendingModeClickListener extends DebouncingOnClickListener {
  final CustomizeColorWidget widget;

  BlendingModeClickListener(CustomizeColorWidget widget) {
    this.widget = widget;
  }

  @Override public void doClick(View view) {
    widget.onClickBlendingMode(
      view
    );
  }
}
