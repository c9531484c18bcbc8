/*
 * Recreates Features from a Parcel by making an empty instance and having FeaturesParcelHelper
 * restore its map; the raw Creator methods forward to typed ones returning Features and
 * Features[].
 */
package com.quavonex.weatherwatchface.net.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class FeaturesParcelCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFeatures(parcel);
    }

    public Features readFeatures(Parcel parcel) {
        Features object = new Features();
        FeaturesParcelHelper.readFeaturesFromParcel(object, parcel);
        return object;
    }

    @Override
    public Object[] newArray(int size) {
        return newFeaturesArray(size);
    }

    public Features[] newFeaturesArray(int size) {
        return new Features[size];
    }
}
