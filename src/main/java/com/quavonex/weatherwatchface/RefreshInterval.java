/*
 * Refresh periods with their length in minutes; AppPreferences stores the ordinal, so reordering
 * constants changes what saved settings mean.
 */
package com.quavonex.weatherwatchface;

public enum RefreshInterval {
    ONE_HOUR(60),
    THREE_HOURS(180),
    SIX_HOURS(360),
    TWELVE_HOURS(720);


    private final int minutes;

    private RefreshInterval(int minutes){
        this.minutes = minutes;
    }

    public int getMins(){
        return this.minutes;
    }

}
