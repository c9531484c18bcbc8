/*
 * A plain holder of the latest value of each setting, written by the face service's callbacks and
 * battery receiver and read when drawing. Every field starts null except overlayColor, which
 * starts at 0, so readers must treat null as not received yet.
 */
package com.quavonex.facescollection.library.model;

import android.graphics.PorterDuff;

import com.quavonex.facescollection.library.beans.LocationHolder;
import com.quavonex.facescollection.library.beans.PhoneDisconnectedVibrations;
import com.quavonex.facescollection.library.beans.UserConfiguration;
import com.quavonex.facescollection.library.beans.WearVibration;
import com.quavonex.facescollection.library.beans.WeatherDataHolder;

import java.util.HashMap;

/**
 * What a face shows: the last data the phone sent. A value the phone never sent is null.
 */
public class FaceModel {
    private WeatherDataHolder weather;
    private UserConfiguration userConfiguration;
    private LocationHolder location;
    /**
     * Boxed so that null can mean no reading yet; the setters take a float, so once set the value
     * is never null again.
     */
    private Float phoneBattery;
    private Float wearBattery;
    /**
     * The drawer applies this color only when overlayMode is non-null, so the initial 0 has no
     * effect until setOverlayMode runs.
     */
    private int overlayColor;
    private PorterDuff.Mode overlayMode;
    private String flavor;
    private HashMap<String, String> userOverrides;
    private WearVibration wearVibration;
    private PhoneDisconnectedVibrations phoneDisconnectedVibrations;

    public WeatherDataHolder getWeather() {
        return weather;
    }

    public void setWeather(WeatherDataHolder weather) {
        this.weather = weather;
    }

    public UserConfiguration getUserConfiguration() {
        return userConfiguration;
    }

    public void setUserConfiguration(UserConfiguration userConfiguration) {
        this.userConfiguration = userConfiguration;
    }

    public void setLocation(LocationHolder location) {
        this.location = location;
    }

    public Float getPhoneBattery() {
        return phoneBattery;
    }

    public void setPhoneBattery(float phoneBattery) {
        this.phoneBattery = phoneBattery;
    }

    public Float getWearBattery() {
        return wearBattery;
    }

    /**
     * Fed by the watch's own battery broadcast as level divided by scale, not by the phone.
     */
    public void setWearBattery(float wearBattery) {
        this.wearBattery = wearBattery;
    }

    public int getOverlayColor() {
        return overlayColor;
    }

    public void setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
    }

    public PorterDuff.Mode getOverlayMode() {
        return overlayMode;
    }

    public void setOverlayMode(PorterDuff.Mode overlayMode) {
        this.overlayMode = overlayMode;
    }

    public String getFlavor() {
        return flavor;
    }

    public void setFlavor(String flavor) {
        this.flavor = flavor;
    }

    public HashMap<String, String> getUserOverrides() {
        return userOverrides;
    }

    /**
     * Keeps the given map itself, not a copy, so later changes to that map show here.
     */
    public void setUserOverrides(HashMap<String, String> userOverrides) {
        this.userOverrides = userOverrides;
    }

    public WearVibration getWearVibration() {
        return wearVibration;
    }

    /**
     * Read on each tick and on each new weather item to decide whether to vibrate; a null value
     * never triggers a vibration.
     */
    public void setWearVibration(WearVibration wearVibration) {
        this.wearVibration = wearVibration;
    }

    public void setPhoneDisconnectedVibrations(PhoneDisconnectedVibrations phoneDisconnectedVibrations) {
        this.phoneDisconnectedVibrations = phoneDisconnectedVibrations;
    }
}
