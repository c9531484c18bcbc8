/*
 * Rx Action1 that captures the location, provider and preferences used for a weather request and,
 * when a WeatherDataHolder arrives, passes them with the result to the service's
 * onWeatherReceived. The provider value is fixed at creation, while the AppPreferences object
 * still reads the live stored settings.
 */
package com.quavonex.weatherwatchface;

import android.location.Location;

import com.quavonex.facescollection.library.beans.WeatherDataHolder;

import rx.functions.Action1;

final class WeatherUpdateAction implements Action1<WeatherDataHolder> {
  private final WearUpdaterService service;
  private final Location location;
  private final WeatherProvider provider;
  private final AppPreferences settings;

  private WeatherUpdateAction(WearUpdaterService service, Location location, WeatherProvider provider, AppPreferences settings) {
    this.service = service;
    this.location = location;
    this.provider = provider;
    this.settings = settings;
  }

  public static Action1<WeatherDataHolder> create(WearUpdaterService service, Location location, WeatherProvider provider, AppPreferences settings) {
    return new WeatherUpdateAction(service, location, provider, settings);
  }

  @Override public void call(WeatherDataHolder weatherDataHolder) {
    service.onWeatherReceived(location, provider, settings, weatherDataHolder);
  }
}
