package com.quavonex.weatherwatchface.background.tasks;

import com.google.a.c.a_2;
import com.quavonex.weatherwatchface.net.beans.ApiResponse;
import com.quavonex.weatherwatchface.net.beans.WatchfaceData;

/**
 * Carries the generic type of the watchface-array response for parsing.
 */
class WatchfaceArrayTypeToken extends a_2<ApiResponse<WatchfaceData[]>> {
    final GetWfListTask task;

    WatchfaceArrayTypeToken(GetWfListTask task) {
        this.task = task;
    }
}
