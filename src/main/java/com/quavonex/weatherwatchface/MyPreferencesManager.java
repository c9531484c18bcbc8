/*
 * Stores the refresh interval, the weather provider and the last weather-update summary in one
 * private SharedPreferences file. Both enums are saved by ordinal, so reordering or inserting
 * constants changes what saved values mean. A missing value reads as ordinal 0, which is
 * THIRTY_MINS and OPENWEATHER. The update summary is saved as Gson JSON and read back into a
 * WeatherUpdateInsight.
 */
package com.quavonex.weatherwatchface;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quavonex.weatherwatchface.beans.WeatherUpdateInsight;

public class MyPreferencesManager {

    public static final String PREFS = "prefs";
    public static final String KEY_REFRESH = "refresh";
    public static final String KEY_WEATHERPROVIDER = "weatherprovider";
    public static final String KEY_LASTUPDATEINSIGHT = "KEY_LASTUPDATEINSIGHT";

    private final SharedPreferences spf;

    public MyPreferencesManager(Context ctx) {
        spf = ctx.getSharedPreferences(PREFS,Context.MODE_PRIVATE);
    }

    public RefreshTime getRefreshMinutes() {
        // The stored int is used as an index into values(), so it must be a valid ordinal of
        // RefreshTime.
        return RefreshTime.values()[spf.getInt(KEY_REFRESH,0)];
    }

    /**
     * Returns false without writing when the value is unchanged; otherwise it returns commit()'s
     * result, which is true once the write reaches disk.
     */
    public boolean setRefreshMinutes(RefreshTime refreshTime)
    {
        RefreshTime r= getRefreshMinutes();
        if(r.equals(refreshTime))
            return false;

        SharedPreferences.Editor edit= spf.edit();
        edit.putInt(KEY_REFRESH, refreshTime.ordinal());

        return edit.commit();
    }

    public WeatherProvider getWeatherProvider() {
        return WeatherProvider.values()[spf.getInt(KEY_WEATHERPROVIDER,0)];
    }

    public void setLastWeatherUpdateInfos(WeatherUpdateInsight lastUpdateInsight)
    {
        // Replaces any earlier summary; commit()'s result is ignored here.
        spf.edit().putString(KEY_LASTUPDATEINSIGHT,new Gson().toJson(lastUpdateInsight)).commit();
    }

    public WeatherUpdateInsight getLastWeatherUpdateInsight()
    {
        WeatherUpdateInsight toRet=null;
        String json= spf.getString(KEY_LASTUPDATEINSIGHT,null);
        // A missing or empty value gives null, and so does JSON that Gson fails to parse, after
        // the exception is printed.
        if(TextUtils.isEmpty(json))
            return null;

        Gson gson= new Gson();
        try {
            toRet= gson.fromJson(json,WeatherUpdateInsight.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return toRet;
    }

    /**
     * Same rules as setRefreshMinutes: false when unchanged, otherwise the result of the
     * synchronous commit.
     */
    public boolean setWeatherProvider(WeatherProvider wp)
    {
        WeatherProvider curWP= getWeatherProvider();
        if(curWP.equals(wp))
            return false;

        SharedPreferences.Editor edit= spf.edit();
        edit.putInt(KEY_WEATHERPROVIDER, wp.ordinal());

        return edit.commit();
    }

    /**
     * Each constant carries its length in minutes, for example SIX_HOURS.getMins() returns 360.
     */
    public enum RefreshTime {
        THIRTY_MINS(30),
        ONE_HOUR(60),
        THREE_HOURS(180),
        SIX_HOURS(360),
        TWELVE_HOURS(720);

        private final int mins;
        RefreshTime(int i) {
            this.mins=i;
        }

        public int getMins() {
            return mins;
        }
    }

    public enum WeatherProvider
    {
        OPENWEATHER,
        YAHOO
    }

}
