package com.quavonex.weatherwatchface.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.c.a.ac;
import com.c.a.af;
import com.c.a.ak;
import com.quavonex.weatherwatchface.R;
import com.quavonex.weatherwatchface.properties.DeviceInfo;

import d.a.a_2;

public class ApiRequester {
    protected final ac             client;
    private transient String userAgent = null;

    public ApiRequester(ac client, Context context) {
        // The User-Agent is built once here, so every request from this instance carries the same
        // string.
        this.client = client;
        buildUserAgent(context);
    }

    /**
     * Sends the request synchronously and blocks the calling thread until a response arrives.
     */
    public ak execute(af request) {
        a_2.a("performing Request to: %s", request.c());
        // replace any existing User-Agent header with our own
        af realRequest = request
            .g()
            .b("User-Agent")
            .b("User-Agent", userAgent)
            .b();
        return client.a(realRequest).a();
    }

    /**
     * Computes the User-Agent only on the first call and reuses the cached value after that.
     */
    private String buildUserAgent(Context context) {
        if (userAgent == null) {
            String appVersion = "-";
            int appVersionCode = -1;
            // If the package lookup throws, the version falls back to "-" and the code to -1.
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
