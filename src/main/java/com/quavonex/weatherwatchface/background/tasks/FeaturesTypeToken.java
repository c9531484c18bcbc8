/*
 * Captures ApiResponse<Features> as a runtime type so Gson can parse GetFeaturesTask's 2xx bodies.
 */
package com.quavonex.weatherwatchface.background.tasks;

import com.google.gson.reflect.TypeToken;
import com.quavonex.weatherwatchface.net.beans.ApiResponse;
import com.quavonex.weatherwatchface.net.beans.Features;

class FeaturesTypeToken extends TypeToken<ApiResponse<Features>> {
    final GetFeaturesTask task;

    FeaturesTypeToken(GetFeaturesTask task) {
        this.task = task;
    }
}
