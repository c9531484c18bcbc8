/*
 * Holds a map from key to Feature and parcels it as one serialized map through
 * FeaturesParcelHelper, with FeaturesParcelCreator rebuilding it.
 */
package com.quavonex.weatherwatchface.net.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class Features implements Parcelable {

    HashMap<String, Feature> features;

    /**
     * Returns null for unknown keys; the map must already be set, because a null map throws here.
     */
    public Feature getFeature(String key) {
        if (features.containsKey(key)) {
            return features.get(key);
        } else {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        FeaturesParcelHelper.writeFeaturesToParcel(this, parcel, flags);
    }


    public static final Parcelable.Creator<Features> CREATOR = new FeaturesParcelCreator();
}
