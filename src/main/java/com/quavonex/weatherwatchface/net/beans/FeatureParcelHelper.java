/*
 * Writes and reads a Feature's name and icon as two strings; both methods must keep the same
 * order, or each field would receive the other's value.
 */
package com.quavonex.weatherwatchface.net.beans;

import android.os.Parcel;

public class FeatureParcelHelper {

    public static void writeFeatureToParcel(Feature object, Parcel dest, int flags) {
        dest.writeString(object.name);
        dest.writeString(object.icon);
    }

    public static void readFeatureFromParcel(Feature object, Parcel source) {
        object.name = source.readString();
        object.icon = source.readString();
    }
}
