/*
 * Config value handler that forwards selected values to an Otto bus for other components to
 * receive. Wear vibration, user configuration, user overrides, flavor and phone-disconnected
 * vibration values are posted, while weather, location, battery, overlay and other settings are
 * ignored. Every method returns null as its RefreshLevel.
 */
package com.quavonex.weatherwatchface.fragments;

import android.graphics.PorterDuff;

import com.squareup.otto.Bus;
import com.quavonex.facescollection.library.beans.LocationHolder;
import com.quavonex.facescollection.library.beans.PhoneDisconnectedVibrations;
import com.quavonex.facescollection.library.beans.UserConfiguration;
import com.quavonex.facescollection.library.beans.VariableFlavors;
import com.quavonex.facescollection.library.beans.WearVibration;
import com.quavonex.facescollection.library.beans.WeatherDataHolder;
import com.quavonex.codec.ConfigValueHandler;
import com.quavonex.codec.RefreshLevel;
import com.quavonex.weatherwatchface.properties.PropertyMap;

import java.util.HashMap;

class MySimpleUpdateListener implements ConfigValueHandler {

    private final Bus bus;

    MySimpleUpdateListener(Bus bus) {
        this.bus = bus;
    }


    /**
     * Settings without a dedicated handler are dropped.
     */
    @Override public RefreshLevel onOtherSetting(String path, Object value) {
        return null;
    }

    @Override public RefreshLevel onWearVibration(WearVibration wearVibration) {
        bus.post(wearVibration);
        return null;
    }

    @Override public RefreshLevel onWeather(WeatherDataHolder weatherDataHolder) {
        return null;
    }

    @Override public RefreshLevel onUserConfig(UserConfiguration userConfiguration) {
        bus.post(userConfiguration);
        return null;
    }

    @Override public RefreshLevel onPhoneBattery(float v) {
        return null;
    }

    @Override public RefreshLevel onLocation(LocationHolder locationHolder) {
        return null;
    }

    @Override public RefreshLevel onOverlayMode(PorterDuff.Mode mode) {
        return null;
    }

    @Override public RefreshLevel onOverlayColor(int color) {
        return null;
    }

    @Override public RefreshLevel onUserOverrides(HashMap<String, String> overrides) {
        // Overrides are wrapped in a PropertyMap so subscribers receive that type rather than a
        // raw map.
        bus.post(new PropertyMap(overrides));
        return null;
    }

    @Override public RefreshLevel onFlavor(String s) {
        // The flavor name arrives as a bare string and is wrapped in a Flavor bean, since bus
        // subscribers match on the posted object's type.
        VariableFlavors.Flavor f=new VariableFlavors.Flavor();
        f.setName(s);
        bus.post(f);
        return null;
    }

    @Override public RefreshLevel onPhoneDisconnectedVibrations(PhoneDisconnectedVibrations phoneDisconnectedVibrations) {
        bus.post(phoneDisconnectedVibrations);
        return null;
    }
}
