/*
 * Supported weather sources; stored by ordinal, so OPENWEATHER at index 0 is what an unset
 * preference yields.
 */
package com.quavonex.weatherwatchface;

public enum WeatherProvider {
    OPENWEATHER,
    YAHOO
}
