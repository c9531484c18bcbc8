/*
 * Enables or disables each view passed to ButterKnife.apply; the index is ignored, and a null
 * Boolean would fail on unboxing.
 */
package com.quavonex.weatherwatchface.widgets;

import android.view.View;

import butterknife.ButterKnife;

final class EnabledStateSetter implements ButterKnife.Setter<View, Boolean> {
  @Override public void set(View view, Boolean enabled, int index) {
    view.setEnabled(enabled);
  }
}
