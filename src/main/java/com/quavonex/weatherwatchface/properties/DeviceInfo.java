package com.quavonex.weatherwatchface.properties;

import android.os.Build;

/**
 * The device's name as the User-Agent gives it: manufacturer and model, the model alone when it
 * already starts with the manufacturer.
 */
public class DeviceInfo {

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The match is case-sensitive. Manufacturer "Acme" with model "Acme X1" gives "Acme X1",
        // and with model "X1" it also gives "Acme X1".
        return model.startsWith(manufacturer) ? model : manufacturer + " " + model;
    }
}
