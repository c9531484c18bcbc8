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
import com.quavonex.weatherwatchface.net.beans.WatchfaceData;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Downloads the watchface list; on success the value is an array of WatchfaceData.
 */
public class GetWfListTask implements BackgroundTask<TaskResult> {

    @Inject NetworkRequestPerformer nrp;

    @Override
    public TaskResult execute() {
        return fetchWfList();
    }

    public TaskResult fetchWfList() {
        TaskResult result;
        d.a.a_2.a("fetching wf lists!");

        Uri uri = new Uri.Builder()
            .scheme("https")
            .encodedAuthority("xpromotion.acme.example")
            .appendPath("watchfaces")
            .appendPath("watchfaces.json")
            .build();

        af request = new ah().a(uri.toString()).b();

        try {
            ak response = nrp.execute(request);

            j gson = new j();
            // Non-2xx responses are decoded as an error message but still report OK, so callers
            // must check the value type.
            if ((response.c() / 100) != 2) { // error
                ApiResponse<ErrorMessage> error = gson.a(response.g().f(), new WfListTypeToken(this).b());
                result = new TaskResult<>(error.getData());
            } else {
                // A null data field in the response yields a null value with OK status.
                ApiResponse<WatchfaceData[]> data = gson.a(response.g().f(), new WatchfaceArrayTypeToken(this).b());
                result = new TaskResult<WatchfaceData[]>(data.getData());
            }

        } catch (IOException err) {
            result = new TaskResult<Throwable>(err, ResultStatus.NETWORK_ERROR);
        } catch (aa err) {
            result = new TaskResult<Throwable>(err, ResultStatus.PROCESS_RESPONSE_ERROR);
        }
        return result;
    }
}
