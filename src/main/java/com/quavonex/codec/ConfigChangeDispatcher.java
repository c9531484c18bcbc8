/*
 * Maps a data-item path to one typed callback of a ConfigValueHandler. apply switches on the exact
 * path string, casts the untyped value to that path's type and returns whatever level the handler
 * gives, so the caller decides from that result whether to redraw.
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
 * Routes each value to the ConfigValueHandler method of its path (the paths of WearDataSync), and
 * any other path to onOtherSetting.
 */
public class ConfigChangeDispatcher implements ConfigChangeHandler {
    /**
     * Receives every call; BaseFaceService passes itself here.
     */
    private final ConfigValueHandler handler;

    public ConfigChangeDispatcher(ConfigValueHandler handler) {
        this.handler = handler;
    }

    @SuppressWarnings("unchecked")
    @Override
    public RefreshLevel apply(String path, Object value) {
        // Matching is exact and case-sensitive, so "/weather/" or "weather" falls through to
        // onOtherSetting with the value unchanged. Each cast throws ClassCastException when the
        // value is of another type.
        switch (path) {
            case "/userConfig":
                return handler.onUserConfig((UserConfiguration) value);
            case "/weather":
                return handler.onWeather((WeatherDataHolder) value);
            case "/phoneBattery":
                // The Float is unboxed for onPhoneBattery, so a null value here throws
                // NullPointerException; the same holds for the Integer of "/overlayColor".
                return handler.onPhoneBattery((Float) value);
            case "/location":
                return handler.onLocation((LocationHolder) value);
            case "/wearVibrationConfig":
                return handler.onWearVibration((WearVibration) value);
            case "/overlayPorterDuff":
                return handler.onOverlayMode((PorterDuff.Mode) value);
            case "/overlayColor":
                return handler.onOverlayColor((Integer) value);
            case "/userOverrides":
                return handler.onUserOverrides((HashMap<String, String>) value);
            case "/flavor":
                return handler.onFlavor((String) value);
            case "/phoneDisconnectedVibrationsConfig":
                return handler.onPhoneDisconnectedVibrations((PhoneDisconnectedVibrations) value);
            default:
                return handler.onOtherSetting(path, value);
        }
    }
}
