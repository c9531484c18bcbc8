/*
 * Lists the weather data sources, and each code string is sent as the provider query parameter.
 */
package com.quavonex.weatherwatchface.weather;

public enum Provider {
    YAHOO("yahoo"),
    OPENSTREETMAP("openstreetmap");

    final String code;

    Provider(String code) {
        this.code = code;
    }
}
