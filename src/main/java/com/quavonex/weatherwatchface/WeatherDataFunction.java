/*
 * Stateless singleton Func1 returning WearUpdaterService.hasData for each WeatherDataHolder, a
 * Boolean-valued function suited to filtering holders that lack data.
 */
package com.quavonex.weatherwatchface;

import com.quavonex.facescollection.library.beans.WeatherDataHolder;

import rx.functions.Func1;

final class WeatherDataFunction implements Func1<WeatherDataHolder, Boolean> {
  private static final WeatherDataFunction INSTANCE = new WeatherDataFunction();

  private WeatherDataFunction() {
  }

  public static Func1<WeatherDataHolder, Boolean> getInstance() {
    return INSTANCE;
  }

  @Override public Boolean call(WeatherDataHolder weatherDataHolder) {
    return WearUpdaterService.hasData(weatherDataHolder);
  }
}
