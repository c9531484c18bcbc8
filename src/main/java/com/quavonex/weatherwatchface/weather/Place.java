/*
 * Holds location details, which Gson fills in from the response's place object.
 */
package com.quavonex.weatherwatchface.weather;

@SuppressWarnings("unused")
public class Place {
    float lat;
    float lon;
    String name;
    String woeid;
    String timezone;
}
