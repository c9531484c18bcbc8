/*
 * Lists the callbacks a dispatcher needs: one per known path plus a catch-all. Each returns a
 * RefreshLevel, where REDRAW asks the face to draw again and NO_ACTION leaves the screen as it is.
 */
package com.quavonex.codec;

import android.graphics.PorterDuff;

import com.quavonex.facescollection.library.beans.LocationHolder;
import com.quavonex.facescollection.library.beans.PhoneDisconnectedVibrations;
import com.quavonex.facescollection.library.beans.UserConfiguration;
import com.quavonex.facescollection.library.beans.WearVibration;
import com.quavonex.facescollection.library.beans.WeatherDataHolder;

import java.util.HashMap;

/**
 * One method per kind of value; ConfigChangeDispatcher calls the one that matches the path.
 */
public interface ConfigValueHandler {
    /**
     * Also gets the path, since the value alone can't say which setting it belongs to.
     */
    RefreshLevel onOtherSetting(String path, Object value);

    RefreshLevel onWearVibration(WearVibration wearVibration);

    RefreshLevel onWeather(WeatherDataHolder weatherDataHolder);

    RefreshLevel onUserConfig(UserConfiguration userConfiguration);

    /**
     * Takes a primitive here and in onOverlayColor, so the caller must unbox a non-null value
     * first.
     */
    RefreshLevel onPhoneBattery(float phoneBattery);

    RefreshLevel onLocation(LocationHolder locationHolder);

    RefreshLevel onOverlayMode(PorterDuff.Mode mode);

    RefreshLevel onOverlayColor(int color);

    RefreshLevel onUserOverrides(HashMap<String, String> overrides);

    RefreshLevel onFlavor(String flavor);

    RefreshLevel onPhoneDisconnectedVibrations(PhoneDisconnectedVibrations phoneDisconnectedVibrations);
}
