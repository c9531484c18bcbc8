/*
 * Holds one day's forecast, filled in by Gson, of which WeatherApi reads code, high and low.
 */
package com.quavonex.weatherwatchface.weather;

@SuppressWarnings("unused")
public class Forecast {
    String code;
    float high;
    float low;
    String date;
    int _rawDate;
}
