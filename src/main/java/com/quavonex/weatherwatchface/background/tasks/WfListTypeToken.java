/*
 * Captures ApiResponse<ErrorMessage> as a runtime type so Gson can parse GetWfListTask's non-2xx
 * bodies.
 */
package com.quavonex.weatherwatchface.background.tasks;

import com.google.gson.reflect.TypeToken;
import com.quavonex.weatherwatchface.net.beans.ApiResponse;
import com.quavonex.weatherwatchface.net.beans.ErrorMessage;

class WfListTypeToken extends TypeToken<ApiResponse<ErrorMessage>> {
    final GetWfListTask task;

    WfListTypeToken(GetWfListTask task) {
        this.task = task;
    }
}
