/*
 * Binds PreviewWidget's overlay image (icon2) and preview image (icon) from the inflated layout.
 * findRequiredView throws when either id is missing, and reset nulls both references.
 */
package com.quavonex.weatherwatchface.widgets;

import android.widget.ImageView;

import butterknife.ButterKnife;

public class PreviewWidget$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.quavonex.weatherwatchface.widgets.PreviewWidget target, Object source) {
    target.foreground = (ImageView) finder.findRequiredView(source, android.R.id.icon2, "field 'foreground'");
    target.preview = (ImageView) finder.findRequiredView(source, android.R.id.icon, "field 'preview'");
  }

  public static void reset(com.quavonex.weatherwatchface.widgets.PreviewWidget target) {
    target.foreground = null;
    target.preview = null;
  }
}
