/*
 * Records one weather update: when it was taken in milliseconds, the condition, the coordinates it
 * was fetched for and the provider used. All values are set in the constructor and have no
 * setters. The updater builds one after each successful fetch and hands it to
 * setLastWeatherUpdateInfos.
 */
package com.quavonex.weatherwatchface.beans;

import com.google.android.gms.maps.model.LatLng;
import com.quavonex.weatherwatchface.MyPreferencesManager;
import com.quavonex.weatherwatchface.common.WeatherCondition;

public class WeatherUpdateInsight {

    private LatLng latLng;
    private long time;
    private WeatherCondition weatherCondition;
    private MyPreferencesManager.WeatherProvider provider;

    public WeatherUpdateInsight(long time, WeatherCondition weatherCondition, LatLng latLng, MyPreferencesManager.WeatherProvider provider) {

        this.time = time;
        this.weatherCondition = weatherCondition;
        this.latLng = latLng;
        this.provider = provider;
    }

    public long getTime() {
        return time;
    }

    public WeatherCondition getWeatherCondition() {
        return weatherCondition;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public MyPreferencesManager.WeatherProvider getProvider() {
        return provider;
    }
}
