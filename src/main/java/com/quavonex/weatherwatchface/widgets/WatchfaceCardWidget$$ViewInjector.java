/*
 * Binds WatchfaceCardWidget's icon, clipping group, title and free ribbon by id. findRequiredView
 * throws with the quoted member name if an id is missing, and reset only nulls the four
 * references.
 */
package com.quavonex.weatherwatchface.widgets;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavonex.weatherwatchface.R;

public class WatchfaceCardWidget$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.quavonex.weatherwatchface.widgets.WatchfaceCardWidget target, Object source) {
    target.icon = (ImageView) finder.findRequiredView(source, android.R.id.icon, "field 'icon'");
    // The layout must hold a RoundedClippingViewGroup under this id, or the cast fails.
    target.clippingViewGroup = (RoundedClippingViewGroup) finder.findRequiredView(source, R.id.roundedclippingviewgroup, "field 'clippingViewGroup'");
    target.title = (TextView) finder.findRequiredView(source, android.R.id.title, "field 'title'");
    target.ribbonFree = (ImageView) finder.findRequiredView(source, R.id.ribbon_free, "field 'ribbonFree'");
  }

  public static void reset(com.quavonex.weatherwatchface.widgets.WatchfaceCardWidget target) {
    target.icon = null;
    target.clippingViewGroup = null;
    target.title = null;
    target.ribbonFree = null;
  }
}
