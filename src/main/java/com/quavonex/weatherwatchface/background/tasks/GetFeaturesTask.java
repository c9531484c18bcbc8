package com.quavonex.weatherwatchface.background.tasks;

import android.net.Uri;

import com.c.a.af;
import com.c.a.ah;
import com.c.a.ak;
import com.google.a.aa;
import com.google.a.j;
import com.quavonex.weatherwatchface.background.BackgroundTask;
import com.quavonex.weatherwatchface.background.ResultStatus;
import com.quavonex.weatherwatchface.background.TaskResult;
import com.quavonex.weatherwatchface.net.NetworkRequestPerformer;
import com.quavonex.weatherwatchface.net.beans.ApiResponse;
import com.quavonex.weatherwatchface.net.beans.ErrorMessage;
import com.quavonex.weatherwatchface.net.beans.Features;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Downloads the features document and wraps its data, or the error, in a TaskResult.
 */
public class GetFeaturesTask implements BackgroundTask<TaskResult> {

    @Inject
    NetworkRequestPerformer nrp;

    @Override
    public TaskResult execute() {
        return fetchFeatures();
    }

    public TaskResult fetchFeatures() {
        TaskResult result;
        d.a.a_2.a("fetching wf lists!");

        Uri uri = new Uri.Builder()
            .scheme("https")
            .encodedAuthority("xpromotion.acme.example")
            .appendPath("watchfaces")
            .appendPath("features.json")
            .build();

        af request = new ah().a(uri.toString()).b();

        try {
            ak response = nrp.execute(request);

            j gson = new j();
            // Any status outside 2xx is parsed as an error body; its message is returned with
            // status OK.
            if ((response.c() / 100) != 2) { // error
                // Parsing this body can itself fail and is then reported as
                // PROCESS_RESPONSE_ERROR.
                ApiResponse<ErrorMessage> error = gson.a(response.g().f(), new FeaturesListTypeToken(this).b());
                result = new TaskResult<>(error.getData());
            } else {
                String content = response.g().f();
                ApiResponse<Features> data = gson.a(content, new FeaturesTypeToken(this).b());

                result = new TaskResult<Features>(data.getData());
            }

        } catch (IOException err) {
            // Transport failures carry the exception as the value.
            result = new TaskResult<Throwable>(err, ResultStatus.NETWORK_ERROR);
        } catch (aa err) {
            result = new TaskResult<Throwable>(err, ResultStatus.PROCESS_RESPONSE_ERROR);
        }
        return result;
    }
}
