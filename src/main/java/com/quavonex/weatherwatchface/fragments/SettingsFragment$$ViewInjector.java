/*
 * Binds the settings layout's views to SettingsFragment's fields with ButterKnife. inject looks up
 * each view by id in the given source, casts it to the field's type, and also gathers the twelve
 * preference widgets into one list. reset clears every one of those fields again. The fragment
 * calls inject once its view exists and reset when the view is destroyed, so these fields are
 * non-null only while the view is alive.
 */
package com.quavonex.weatherwatchface.fragments;

import butterknife.ButterKnife.Finder;

import com.quavonex.weatherwatchface.R;
import com.quavonex.weatherwatchface.widgets.CustomizeColorWidget;
import com.quavonex.weatherwatchface.widgets.FixedLocationWidget;
import com.quavonex.weatherwatchface.widgets.PrefWidget;

/**
 * Butterknife injections for fragment.
 *
 */
public class SettingsFragment$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing from the layout and names the field in its
   * message. A layout lacking any of these views therefore fails here, not later on a null field,
   * and a view of the wrong class fails at the cast.
   */
  public static void inject(Finder finder, final com.quavonex.weatherwatchface.fragments.SettingsFragment target, Object source) {
    target.fixedLocationWidget = (FixedLocationWidget)finder.findRequiredView(source, R.id.fixedlocation, "field 'fixedLocationWidget'");
    target.pwWeatherProvider = (PrefWidget)finder.findRequiredView(source, R.id.pw_weatherprovider, "field 'pwWeatherProvider'");
    target.pwDateFormat = (PrefWidget)finder.findRequiredView(source, R.id.pw_dateformatmode, "field 'pwDateFormat'");
    target.pwWeatherRefresh = (PrefWidget)finder.findRequiredView(source, R.id.pw_weatherrefresh, "field 'pwWeatherRefresh'");
    target.pwWearVibration = (PrefWidget)finder.findRequiredView(source, R.id.pw_wearvibration, "field 'pwWearVibration'");
    target.pwTimeFormat = (PrefWidget)finder.findRequiredView(source, R.id.pw_timeformat, "field 'pwTimeFormat'");
    target.pwTempFormat = (PrefWidget)finder.findRequiredView(source, R.id.pw_tempformat, "field 'pwTempFormat'");
    target.pwPhoneDisconnectedCycles = (PrefWidget)finder.findRequiredView(source, R.id.pw_vibphonedisconnected_cycles, "field 'pwPhoneDisconnectedCycles'");
    target.pwClockFont = (PrefWidget)finder.findRequiredView(source, R.id.pw_clockfont, "field 'pwClockFont'");
    target.pwStandbyMode = (PrefWidget)finder.findRequiredView(source, R.id.pw_watchfacesleepmode, "field 'pwStandbyMode'");
    target.pwMinidata = (PrefWidget)finder.findRequiredView(source, R.id.pw_minidata, "field 'pwMinidata'");
    target.pwBatteryInfo = (PrefWidget)finder.findRequiredView(source, R.id.pw_battery_infos, "field 'pwBatteryInfo'");
    target.pwLocationProvider = (PrefWidget)finder.findRequiredView(source, R.id.pw_locationprovider, "field 'pwLocationProvider'");
    target.customizeColorWidget = (CustomizeColorWidget)finder.findRequiredView(source, R.id.pw_overlaycolor, "field 'customizeColorWidget'");
    // The list holds the same view objects as the named fields, found again by id. It covers every
    // PrefWidget field but not the color or fixed-location widgets, and the fragment uses it to
    // attach its change listener to each widget.
    target.prefWidgets = Finder.listOf((PrefWidget)finder.findRequiredView(source, R.id.pw_weatherprovider, "prefWidgets"), (PrefWidget)finder.findRequiredView(source, R.id.pw_weatherrefresh, "prefWidgets"), (PrefWidget)finder.findRequiredView(source, R.id.pw_wearvibration, "prefWidgets"), (PrefWidget)finder.findRequiredView(source, R.id.pw_timeformat, "prefWidgets"), (PrefWidget)finder.findRequiredView(source, R.id.pw_tempformat, "prefWidgets"), (PrefWidget)finder.findRequiredView(source, R.id.pw_vibphonedisconnected_cycles, "prefWidgets"), (PrefWidget)finder.findRequiredView(source, R.id.pw_clockfont, "prefWidgets"), (PrefWidget)finder.findRequiredView(source, R.id.pw_watchfacesleepmode, "prefWidgets"), (PrefWidget)finder.findRequiredView(source, R.id.pw_minidata, "prefWidgets"), (PrefWidget)finder.findRequiredView(source, R.id.pw_battery_infos, "prefWidgets"), (PrefWidget)finder.findRequiredView(source, R.id.pw_locationprovider, "prefWidgets"), (PrefWidget)finder.findRequiredView(source, R.id.pw_dateformatmode, "prefWidgets"));
  }

  /**
   * Clearing the fields lets the destroyed views be released while the retained fragment lives on.
   * A pending location lookup checks fixedLocationWidget for null so it can drop late results.
   */
  public static void reset(com.quavonex.weatherwatchface.fragments.SettingsFragment target) {
    target.fixedLocationWidget = null;
    target.pwWeatherProvider = null;
    target.pwDateFormat = null;
    target.pwWeatherRefresh = null;
    target.pwWearVibration = null;
    target.pwTimeFormat = null;
    target.pwTempFormat = null;
    target.pwPhoneDisconnectedCycles = null;
    target.pwClockFont = null;
    target.pwStandbyMode = null;
    target.pwMinidata = null;
    target.pwBatteryInfo = null;
    target.pwLocationProvider = null;
    target.customizeColorWidget = null;
    target.prefWidgets = null;
  }
}
