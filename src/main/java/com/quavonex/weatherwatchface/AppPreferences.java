/*
 * Stores the app's settings and the last weather snapshot in a private SharedPreferences file
 * named "prefs", each under its own string key. Enums are saved by ordinal and read back by
 * indexing values(), so the order of the RefreshInterval and WeatherProvider constants is part of
 * the stored format. Each setter writes synchronously with commit and returns whether it
 * succeeded; the two enum setters return false without writing when the value is unchanged. The
 * fixed location is a flag plus two floats, and the snapshot is kept as Gson JSON text.
 */
package com.quavonex.weatherwatchface;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Location;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quavonex.weatherwatchface.net.beans.WeatherSnapshot;

public class AppPreferences {

    private final SharedPreferences prefs;

    public AppPreferences(Context c){
        prefs = c.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public boolean hasRefreshInterval(){
        return prefs.contains("refresh");
    }

    public RefreshInterval getRefreshInterval(){
        RefreshInterval[] all = RefreshInterval.values();
        int o = prefs.getInt("refresh", RefreshInterval.TWELVE_HOURS.ordinal());
        // A stored ordinal past the end, e.g. 7 with four constants, is clamped to index 3,
        // TWELVE_HOURS; a missing key yields that same ordinal.
        return all[(o >= all.length) ? all.length -1 : o];
    }

    public boolean setRefreshInterval(RefreshInterval newValue){
        // The comparison includes the default, so storing TWELVE_HOURS on a fresh install returns
        // false, writes nothing, and hasRefreshInterval stays false.
        if (getRefreshInterval().equals(newValue)){
            return false;
        } else {
            SharedPreferences.Editor e = prefs.edit();
            e.putInt("refresh", newValue.ordinal());
            return e.commit();
        }
    }

    public WeatherProvider getWeatherProvider() {
        return WeatherProvider.values()[prefs.getInt("weatherprovider", 0)];
    }

    public boolean setWeatherProvider(WeatherProvider newValue){
        if (getWeatherProvider().equals(newValue)){
            return false;
        } else {
            SharedPreferences.Editor e = prefs.edit();
            e.putInt("weatherprovider", newValue.ordinal());
            return e.commit();
        }
    }

    public boolean isUseFixedLocation(){
        return prefs.getBoolean("useFixedLocation", false);
    }

    /**
     * Both coordinates are narrowed to float, which keeps about seven significant digits, so
     * values read back may differ slightly from the doubles passed in.
     */
    public boolean setFixedLocation(double lat, double lng){
        return prefs.edit().putBoolean("useFixedLocation", true)
                .putFloat("fixedLocationLatitude", (float)lat)
                .putFloat("fixedLocationLongitude", (float)lng).commit();
    }

    public boolean clearFixedLocation(){
        // Only the flag is cleared; the stored coordinates and name remain, and getFixedLocation
        // still returns them.
        return prefs.edit().putBoolean("useFixedLocation", false).commit();
    }

    /**
     * Does not consult the useFixedLocation flag; with no stored coordinates the result is
     * latitude 0, longitude 0.
     */
    public Location getFixedLocation(){
        Location l = new Location("fakeProvider");
        l.setLatitude((double)prefs.getFloat("fixedLocationLatitude", 0f));
        l.setLongitude((double)prefs.getFloat("fixedLocationLongitude", 0f));
        return l;
    }

    public String getFixedLocationName(){
        return prefs.getString("KEY_FIXED_LOCATION_NAME", "");
    }

    public boolean setFixedLocationName(String locationName){
        return prefs.edit().putString("KEY_FIXED_LOCATION_NAME", locationName).commit();
    }

    public boolean setOverlayColor(int newColor){
        return prefs.edit().putInt("OVERLAY_COLOR", newColor).commit();
    }

    public int getOverlayColor(){
        // With nothing stored, the default has every channel at 0, i.e. fully transparent.
        return prefs.getInt("OVERLAY_COLOR", Color.argb(0,0,0,0));
    }

    public boolean setPorterDuffMode(PorterDuff.Mode mode){
        return prefs.edit().putInt("KEY_PORTERDUFF", mode.ordinal()).commit();
    }

    public int getPorterDuffMode(){
        // Returns the ordinal rather than the Mode itself; DST's ordinal when unset.
        return prefs.getInt("KEY_PORTERDUFF", PorterDuff.Mode.DST.ordinal());
    }

    public void setLastUpdateInsight(WeatherSnapshot insight){
        Gson gson = new Gson();
        prefs.edit().putString("KEY_LASTUPDATEINSIGHT", gson.toJson(insight)).commit();
    }

    public WeatherSnapshot getLastUpdateInsight(){
        String insightsString = prefs.getString("KEY_LASTUPDATEINSIGHT", null);
        // A missing key (null) and an empty string both return null, and a JSON parse failure is
        // printed and also returns null.
        if (!TextUtils.isEmpty(insightsString)){
            WeatherSnapshot insight = null;
            Gson gson = new Gson();
            try {
                insight = gson.fromJson(insightsString, WeatherSnapshot.class);
            } catch (Throwable t){
                t.printStackTrace();
            }
            return insight;
        } else {
            return null;
        }
    }
}
