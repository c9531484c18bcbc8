package com.quavonex.weatherwatchface.net.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One feature of the catalogue: its title and the URL of its icon. Serializable, as Features
 * parcels its whole map as one serializable.
 */
public class Feature implements Parcelable, Serializable {

    String name;
    String icon;

    public String getTitle() {
        return name;
    }

    public String getIconUrl() {
        return icon;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        FeatureParcelHelper.writeFeatureToParcel(this, parcel, flags);
    }

    /**
     * FeatureParcelCreator must read the fields in the order FeatureParcelHelper writes them.
     */
    public static final Parcelable.Creator<Feature> CREATOR = new FeatureParcelCreator();
}
