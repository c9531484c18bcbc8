/*
 * Holds atmosphere readings, which Gson fills in by field name from the response JSON.
 */
package com.quavonex.weatherwatchface.weather;

@SuppressWarnings("unused")
public class Atmosphere {
    float humidity;
    float visibility;
    float pressure;
}
