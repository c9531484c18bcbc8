/*
 * Fetches the watchface list through the injected ApiRequester and parses it with Gson into a
 * TaskResult. A 2xx body yields a WatchfaceData array, the type FaceItemAdapter.setFaces takes,
 * and any other status yields ErrorMessage data; both are tagged OK. I/O failures give
 * NETWORK_ERROR and malformed JSON gives PROCESS_RESPONSE_ERROR, each with the exception as value.
 */
package com.quavonex.weatherwatchface.background.tasks;

import android.net.Uri;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.quavonex.weatherwatchface.background.BackgroundTask;
import com.quavonex.weatherwatchface.background.ResultStatus;
import com.quavonex.weatherwatchface.background.TaskResult;
import com.quavonex.weatherwatchface.net.ApiRequester;
import com.quavonex.weatherwatchface.net.beans.ApiResponse;
import com.quavonex.weatherwatchface.net.beans.ErrorMessage;
import com.quavonex.weatherwatchface.net.beans.WatchfaceData;

import java.io.IOException;

import javax.inject.Inject;

public class GetWfListTask implements BackgroundTask<TaskResult> {

    @Inject ApiRequester apiRequester;

    @Override
    public TaskResult execute() {
        return fetchWfList();
    }

    public TaskResult fetchWfList() {
        TaskResult result;
        timber.log.Timber.d("fetching wf lists!");

        // Builds the HTTPS address of watchfaces.json under the watchfaces path; encodedAuthority
        // takes the host text as given.
        Uri uri = new Uri.Builder()
            .scheme("https")
            .encodedAuthority("xpromotion.acme.example")
            .appendPath("watchfaces")
            .appendPath("watchfaces.json")
            .build();

        Request request = new Request.Builder().url(uri.toString()).build();

        try {
            Response response = apiRequester.execute(request);

            Gson gson = new Gson();
            // Integer division keeps only the status class: 204 gives 2 and counts as success,
            // while 404 gives 4 and 500 gives 5.
            if ((response.code() / 100) != 2) { // error
                ApiResponse<ErrorMessage> error = gson.fromJson(response.body().string(), new WfListTypeToken(this).getType());
                result = new TaskResult<>(error.getData());
            } else {
                // Reading the body can also throw IOException, which is caught below. An empty
                // body makes Gson return null, and getData then throws NullPointerException, which
                // is not caught here.
                ApiResponse<WatchfaceData[]> data = gson.fromJson(response.body().string(), new WatchfaceArrayTypeToken(this).getType());
                result = new TaskResult<WatchfaceData[]>(data.getData());
            }

        } catch (IOException err) {
            result = new TaskResult<Throwable>(err, ResultStatus.NETWORK_ERROR);
        } catch (JsonSyntaxException err) {
            result = new TaskResult<Throwable>(err, ResultStatus.PROCESS_RESPONSE_ERROR);
        }
        return result;
    }
}
