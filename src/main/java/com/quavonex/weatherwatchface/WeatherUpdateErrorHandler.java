/*
 * Rx error callback, obtained through create, that forwards each Throwable it receives to the
 * service's onWeatherError.
 */
package com.quavonex.weatherwatchface;

import rx.functions.Action1;

final class WeatherUpdateErrorHandler implements Action1<Throwable> {
  private final WearUpdaterService service;

  private WeatherUpdateErrorHandler(WearUpdaterService service) {
    this.service = service;
  }

  public static Action1<Throwable> create(WearUpdaterService service) {
    return new WeatherUpdateErrorHandler(service);
  }

  @Override public void call(Throwable error) {
    service.onWeatherError(error);
  }
}
