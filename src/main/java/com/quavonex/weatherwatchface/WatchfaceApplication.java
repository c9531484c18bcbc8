/*
 * Application subclass whose onCreate only runs the framework's default setup.
 */
package com.quavonex.weatherwatchface;

import android.app.Application;

public class WatchfaceApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
