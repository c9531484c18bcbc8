/*
 * Holds one weather reading: a long time value, the condition data, a LatLng location and the
 * provider that supplied it. All four values are set once in the constructor and have no setters,
 * so they are only read back through getters.
 */
package com.quavonex.weatherwatchface.net.beans;

import com.google.android.gms.maps.model.LatLng;
import com.quavonex.facescollection.library.beans.WeatherDataHolder;
import com.quavonex.weatherwatchface.WeatherProvider;

public class WeatherSnapshot {

    private long                 time;
    private WeatherDataHolder    weatherCondition;
    private LatLng               latLng;
    private WeatherProvider      provider;

    public WeatherSnapshot(long time, WeatherDataHolder weatherCondition, LatLng latLng, WeatherProvider provider) {
        this.time = time;
        this.weatherCondition = weatherCondition;
        this.latLng = latLng;
        this.provider = provider;
    }

    public long getTime() {
        return time;
    }

    public WeatherDataHolder getWeatherCondition() {
        return weatherCondition;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public WeatherProvider getProvider() {
        return provider;
    }
}
