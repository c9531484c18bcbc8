/*
 * Recreates WatchfaceData from a Parcel by making an empty instance and having
 * WatchfaceDataParcelHelper fill it in the order its writer used. The raw Creator methods forward
 * to typed ones returning WatchfaceData and WatchfaceData[]; the features cache stays empty.
 */
package com.quavonex.weatherwatchface.net.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class with methods to create a WatchfaceData from a Parcel.
 */
final class WatchfaceDataParcelCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readWatchfaceData(parcel);
    }

    public WatchfaceData readWatchfaceData(Parcel parcel) {
        WatchfaceData object = new WatchfaceData();
        WatchfaceDataParcelHelper.readWatchfaceDataFromParcel(object, parcel);
        return object;
    }

    @Override
    public Object[] newArray(int size) {
        return newWatchfaceDataArray(size);
    }

    public WatchfaceData[] newWatchfaceDataArray(int size) {
        return new WatchfaceData[size];
    }
}
