/*
 * Turns debounced clicks on the location button into FixedLocationWidget.requestGeocode; the
 * clicked view itself is not used.
 */
package com.quavonex.weatherwatchface.widgets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FixedLocationClickListener extends DebouncingOnClickListener {
  final FixedLocationWidget widget;

  FixedLocationClickListener(FixedLocationWidget widget) {
    this.widget = widget;
  }

  @Override public void doClick(View view) {
    widget.requestGeocode();
  }
}
