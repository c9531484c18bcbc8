package com.quavonex.weatherwatchface.weather;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("unused")
public class SunTime {
    String local;
    long unix;

    /**
     * A two-digit year pattern, parsed in the device's default time zone.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm");

    // Falls back to the unix timestamp when the local time cannot be parsed
    public Date toDate() {
        try {
            return sdf.parse(local);
        } catch (ParseException e) {
            e.printStackTrace();
            // unix is in seconds, so it is multiplied by 1000 to get milliseconds.
            return new Date(unix*1000);
        }
    }
}
