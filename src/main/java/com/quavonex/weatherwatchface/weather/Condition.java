/*
 * Holds the current condition code and temperature, filled in by Gson, and WeatherApi maps the
 * code to a condition.
 */
package com.quavonex.weatherwatchface.weather;

@SuppressWarnings("unused")
public class Condition {
    String code;
    float temp;
}
