/*
 * Sends OkHttp requests on the calling thread after forcing one User-Agent header onto each of
 * them. The header is built once per instance from the app name, package version name and code, OS
 * release and API level, and device name. The constructor fills it, so execute can be called right
 * after construction. The call blocks and hands back the raw Response without checking its status.
 */
package com.quavonex.weatherwatchface.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.quavonex.weatherwatchface.R;
import com.quavonex.weatherwatchface.properties.DeviceInfo;

import java.io.IOException;

import timber.log.Timber;

public class ApiRequester {
    protected final OkHttpClient   client;
    /**
     * Set by buildUserAgent during construction and reused by every later execute call.
     */
    private transient String userAgent = null;

    public ApiRequester(OkHttpClient client, Context context) {
        this.client = client;
        buildUserAgent(context);
    }

    public Response execute(Request request) throws IOException {
        Timber.d("performing Request to: %s", request.urlString());
        // replace any existing User-Agent header with our own
        Request realRequest = request
            .newBuilder()
            .removeHeader("User-Agent")
            .addHeader("User-Agent", userAgent)
            .build();
        // execute() is synchronous, so this blocks the caller until a response arrives or an
        // IOException is thrown.
        return client.newCall(realRequest).execute();
    }

    /**
     * Builds the string only when none is cached, so repeated calls return the same value. Any
     * failure reading package info is swallowed and keeps the placeholders "-" and -1, which makes
     * the version part read "- (-1)". The constructor ignores the return value and relies on the
     * field being set.
     */
    private String buildUserAgent(Context context) {
        if (userAgent == null) {
            String appVersion = "-";
            int appVersionCode = -1;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    0
                );
                appVersion = packageInfo.versionName;
                appVersionCode = packageInfo.versionCode;
            } catch (Throwable t) {
                // no-op
            }

            String osVersion = android.os.Build.VERSION.RELEASE;
            int osApiLevel = android.os.Build.VERSION.SDK_INT;
            String deviceName = DeviceInfo.getDeviceName();

            userAgent = String.format(
                "App: %s - %s (%d) - Android: %s (%d) - Device: %s",
                context.getString(R.string.app_name),
                appVersion, appVersionCode,
                osVersion,
                osApiLevel,
                deviceName
            );
        }
        return userAgent;
    }
}
