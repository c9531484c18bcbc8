/*
 * Writes WatchfaceData fields in a fixed order: name, description, feature key count and keys,
 * variants, pname, free flag. The reader consumes them in the same order, so both methods must
 * change together.
 */
package com.quavonex.weatherwatchface.net.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class WatchfaceDataParcelHelper {

    public static void writeWatchfaceDataToParcel(WatchfaceData object, Parcel dest, int flags) {
        dest.writeString(object.name);
        dest.writeString(object.description);
        // a length of -1 marks a null array
        dest.writeInt(object.featureKeys != null ? object.featureKeys.length : -1);
        if (object.featureKeys != null) {
            dest.writeStringArray(object.featureKeys);
        }
        dest.writeParcelableArray(object.variants, flags);
        dest.writeString(object.pname);
        dest.writeByte((byte) (object.freeToDownload ? 1 : 0));
    }

    public static void readWatchfaceDataFromParcel(WatchfaceData object, Parcel source) {
        object.name = source.readString();
        object.description = source.readString();
        int size = source.readInt();
        // A count of -1 restores null; a count of 0 or more sizes the array that readStringArray
        // fills, so 2 yields a two-element array.
        if (size >= 0) {
            String[] keys = new String[size];
            source.readStringArray(keys);
            object.featureKeys = keys;
        } else {
            object.featureKeys = null;
        }
        // Variant's class loader lets the parcel find Variant.CREATOR. The read returns
        // Parcelable[], which Arrays.copyOf converts to Variant[] to fit the field's type.
        ClassLoader classLoader = WatchfaceData.Variant.class.getClassLoader();
        Parcelable[] parcelArray = source.readParcelableArray(classLoader);
        if (parcelArray != null) {
            object.variants = Arrays.copyOf(parcelArray, parcelArray.length, WatchfaceData.Variant[].class);
        } else {
            object.variants = null;
        }
        object.pname = source.readString();
        // Any byte other than 1 reads as false; the writer emits only 0 or 1.
        object.freeToDownload = source.readByte() == 1;
    }
}
