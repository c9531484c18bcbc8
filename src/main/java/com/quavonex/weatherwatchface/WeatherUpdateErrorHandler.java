package com.quavonex.weatherwatchface;

import rx.functions.Action1;

/**
 * Rx error callback that hands the Throwable to the service.
 */
final class WeatherUpdateErrorHandler implements Action1 {
  private final WearUpdaterService service;

  private WeatherUpdateErrorHandler(WearUpdaterService service) {
    this.service = service;
  }

  public static Action1 create(WearUpdaterService service) {
    return new WeatherUpdateErrorHandler(service);
  }

  @Override public void call(Object o) {
    service.onWeatherError((Throwable) o);
  }
}
