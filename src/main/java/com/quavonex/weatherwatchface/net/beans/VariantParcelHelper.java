package com.quavonex.weatherwatchface.net.beans;

import android.os.Parcel;

/**
 * Contains methods to write and read the fields of a class to and from a
 * Parcel. Work in tandem with the companion Creator class.
 */
public class VariantParcelHelper {

    public static void writeVariantToParcel(WatchfaceData.Variant object, Parcel dest, int flags) {
        dest.writeString(object.name);
        dest.writeString(object.previewUrlDimmed);
        dest.writeString(object.previewUrlLight);
        dest.writeString(object.previewRoundUrlDimmed);
        dest.writeString(object.previewRoundUrlLight);
        dest.writeString(object.previewRectUrlDimmed);
        dest.writeString(object.previewRectUrlLight);
    }

    /**
     * Any change to the field order here has to match writeVariantToParcel, or the fields get
     * swapped.
     */
    public static void readVariantFromParcel(WatchfaceData.Variant object, Parcel source) {
        object.name = source.readString();
        object.previewUrlDimmed = source.readString();
        object.previewUrlLight = source.readString();
        object.previewRoundUrlDimmed = source.readString();
        object.previewRoundUrlLight = source.readString();
        object.previewRectUrlDimmed = source.readString();
        object.previewRectUrlLight = source.readString();
    }
}
