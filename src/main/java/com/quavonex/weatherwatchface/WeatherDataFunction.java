package com.quavonex.weatherwatchface;

import com.quavonex.facescollection.library.beans.WeatherDataHolder;

import rx.functions.Func1;

/**
 * Rx filter that keeps only holders for which WearUpdaterService.hasData is true.
 */
final class WeatherDataFunction implements Func1 {
  private static final WeatherDataFunction INSTANCE = new WeatherDataFunction();

  private WeatherDataFunction() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object o) {
    // The input must be a WeatherDataHolder or the cast fails.
    return WearUpdaterService.hasData((WeatherDataHolder) o);
  }
}
