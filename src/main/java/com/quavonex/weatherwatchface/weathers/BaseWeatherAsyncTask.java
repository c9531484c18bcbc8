/*
 * Common AsyncTask shape for weather sources: takes a LatLng, reports no progress, yields a
 * WeatherCondition.
 */
package com.quavonex.weatherwatchface.weathers;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.quavonex.weatherwatchface.common.WeatherCondition;

public abstract class BaseWeatherAsyncTask extends AsyncTask<LatLng, Void, WeatherCondition> {


}
