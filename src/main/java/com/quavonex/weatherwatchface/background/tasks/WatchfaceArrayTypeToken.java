/*
 * Captures ApiResponse<WatchfaceData[]> as a runtime type for Gson, since subclassing TypeToken
 * keeps the generic argument; GetWfListTask parses 2xx bodies with it.
 */
package com.quavonex.weatherwatchface.background.tasks;

import com.google.gson.reflect.TypeToken;
import com.quavonex.weatherwatchface.net.beans.ApiResponse;
import com.quavonex.weatherwatchface.net.beans.WatchfaceData;

class WatchfaceArrayTypeToken extends TypeToken<ApiResponse<WatchfaceData[]>> {
    final GetWfListTask task;

    WatchfaceArrayTypeToken(GetWfListTask task) {
        this.task = task;
    }
}
