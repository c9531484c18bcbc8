/*
 * Rebuilds WatchfaceData.Variant objects from a Parcel by creating an empty Variant and letting
 * VariantParcelHelper read its name and six preview URLs in write order. The raw Creator methods
 * forward to typed ones returning Variant and Variant[].
 */
package com.quavonex.weatherwatchface.net.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class VariantParcelCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readVariant(parcel);
    }

    public WatchfaceData.Variant readVariant(Parcel parcel) {
        WatchfaceData.Variant object = new WatchfaceData.Variant();
        VariantParcelHelper.readVariantFromParcel(object, parcel);
        return object;
    }

    @Override
    public Object[] newArray(int size) {
        return newVariantArray(size);
    }

    public WatchfaceData.Variant[] newVariantArray(int size) {
        return new WatchfaceData.Variant[size];
    }
}
