/*
 * Rebuilds Feature objects from a Parcel by creating an empty Feature and letting
 * FeatureParcelHelper fill its fields in the order they were written. The untyped Creator methods
 * forward to typed versions that return Feature and Feature[].
 */
package com.quavonex.weatherwatchface.net.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class with methods to create a Feature from a Parcel.
 */
final class FeatureParcelCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFeature(parcel);
    }

    /**
     * The parcel must come from FeatureParcelHelper.writeFeatureToParcel, which writes name then
     * icon.
     */
    public Feature readFeature(Parcel parcel) {
        Feature object = new Feature();
        FeatureParcelHelper.readFeatureFromParcel(object, parcel);
        return object;
    }

    @Override
    public Object[] newArray(int size) {
        return newFeatureArray(size);
    }

    public Feature[] newFeatureArray(int size) {
        return new Feature[size];
    }
}
