/*
 * Mirrors the service's "data" object and is mapped by Gson field name, and WeatherApi treats
 * forecast entry 0 as today.
 */
package com.quavonex.weatherwatchface.weather;

@SuppressWarnings("unused")
public class WeatherResponse {
    Place place;
    Atmosphere atmosphere;
    Wind wind;
    SunTime sunrise;
    SunTime sunset;
    Condition condition;
    Forecast[] forecast;
}
