/*
 * Captures ApiResponse<ErrorMessage> as a runtime type for Gson, since subclassing TypeToken keeps
 * the generic argument; GetFeaturesTask parses non-2xx bodies with it.
 */
package com.quavonex.weatherwatchface.background.tasks;

import com.google.gson.reflect.TypeToken;
import com.quavonex.weatherwatchface.net.beans.ApiResponse;
import com.quavonex.weatherwatchface.net.beans.ErrorMessage;

class FeaturesListTypeToken extends TypeToken<ApiResponse<ErrorMessage>> {
    final GetFeaturesTask task;

    FeaturesListTypeToken(GetFeaturesTask task) {
        this.task = task;
    }
}
