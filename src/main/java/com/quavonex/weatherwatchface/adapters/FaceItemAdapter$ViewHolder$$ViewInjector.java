/*
 * ButterKnife view binding for FaceItemAdapter.ViewHolder: inject looks up the card widget, stores
 * it in cardWidget and installs the debounced click listener; reset only clears the field.
 */
package com.quavonex.weatherwatchface.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.quavonex.weatherwatchface.R;
import com.quavonex.weatherwatchface.widgets.WatchfaceCardWidget;

public class FaceItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final com.quavonex.weatherwatchface.adapters.FaceItemAdapter.ViewHolder target, Object source) {
    View view;
    // Fails with the given description if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.cardwidget, "field 'cardWidget' and method 'onClickCard'");
    target.cardWidget = (WatchfaceCardWidget) view;
    view.setOnClickListener(new CardClickListener(target));
  }

  public static void reset(com.quavonex.weatherwatchface.adapters.FaceItemAdapter.ViewHolder target) {
    target.cardWidget = null;
  }
}
