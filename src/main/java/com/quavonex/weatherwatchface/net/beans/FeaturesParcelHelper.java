/*
 * Stores the whole feature map as one Java-serialized value, so every Feature in it must be
 * Serializable, and reads it back with an unchecked cast.
 */
package com.quavonex.weatherwatchface.net.beans;

import android.os.Parcel;

import java.util.HashMap;

public class FeaturesParcelHelper {
    public static void writeFeaturesToParcel(Features object, Parcel dest, int flags) {
        dest.writeSerializable(object.features);
    }

    @SuppressWarnings("unchecked")
    public static void readFeaturesFromParcel(Features object, Parcel source) {
        object.features = (HashMap<String, Feature>) source.readSerializable();
    }
}
