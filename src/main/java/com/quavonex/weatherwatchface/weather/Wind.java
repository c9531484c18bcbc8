/*
 * Holds wind readings filled in by Gson, which WeatherApi does not read.
 */
package com.quavonex.weatherwatchface.weather;

@SuppressWarnings("unused")
public class Wind {
    float speed;
    float direction;
}
