package com.quavonex.weatherwatchface.background.tasks;

import com.google.a.c.a_2;
import com.quavonex.weatherwatchface.net.beans.ApiResponse;
import com.quavonex.weatherwatchface.net.beans.Features;

/**
 * Carries the generic type of the features response for parsing.
 */
class FeaturesTypeToken extends a_2<ApiResponse<Features>> {
    final GetFeaturesTask task;

    FeaturesTypeToken(GetFeaturesTask task) {
        this.task = task;
    }
}
