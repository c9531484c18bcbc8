/*
 * Describes a downloadable watch face: name, description, pname, a free-to-download flag, feature
 * keys and style variants. Each variant holds preview URLs per screen shape and dim state. Feature
 * keys are resolved lazily against a Features map and cached in a transient field that is not
 * parceled. Parceling of this class and of Variant goes through helper and creator classes in the
 * same package.
 */
package com.quavonex.weatherwatchface.net.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class WatchfaceData implements Parcelable  {

    String    name;
    String    description;
    String    pname;
    boolean   freeToDownload;
    String[]  featureKeys;
    /**
     * Cache filled by resolveFeatures; it is never written to a parcel, so an instance rebuilt
     * from one starts with null and resolves again.
     */
    private transient Feature[] features;
    Variant[] variants;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The first call fixes the result, and later calls return the cached array even when given a
     * different Features. Unknown keys are dropped: keys [a, b, c] with only a and c known give a
     * two-element array. featureKeys must not be null on the first call.
     */
    public Feature[] resolveFeatures(Features features) {
        if (this.features == null) {
            List<Feature> fList = new ArrayList<>();
            for (String fk : featureKeys) {
                Feature feature = features.getFeature(fk);
                if (feature != null) {
                    fList.add(feature);
                }
            }
            this.features = new Feature[fList.size()];
            fList.toArray(this.features);
        }
        return this.features;
    }

    public String getPname() {
        return pname;
    }

    public Variant[] getVariants() {
        return variants;
    }

    public boolean getFreeToDownload() {
        return freeToDownload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        WatchfaceDataParcelHelper.writeWatchfaceDataToParcel(this, parcel, flags);
    }

    public static class Variant implements Parcelable {
        String name;

        String previewUrlDimmed;
        String previewUrlLight;

        String previewRoundUrlDimmed;
        String previewRoundUrlLight;

        String previewRectUrlDimmed;
        String previewRectUrlLight;

        // falls back to the generic preview url when the shape specific one is empty
        public String selectPreviewUrl(boolean isRound, boolean isDimmed) {
            // Null and empty strings both count as missing. For example, a round dimmed screen
            // with previewRoundUrlDimmed null or "" gets previewUrlDimmed.
            if (isRound) {
                if (isDimmed) {
                    return TextUtils.isEmpty(previewRoundUrlDimmed) ? previewUrlDimmed : previewRoundUrlDimmed;
                } else {
                    return TextUtils.isEmpty(previewRoundUrlLight) ? previewUrlLight : previewRoundUrlLight;
                }
            } else {
                if (isDimmed) {
                    return TextUtils.isEmpty(previewRectUrlDimmed) ? previewUrlDimmed : previewRectUrlDimmed;
                } else {
                    return TextUtils.isEmpty(previewRectUrlLight) ? previewUrlLight : previewRectUrlLight;
                }
            }
        }

        public String getName() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            VariantParcelHelper.writeVariantToParcel(this, parcel, flags);
        }

        public static final Parcelable.Creator<Variant> CREATOR = new VariantParcelCreator();
    }

    public static final Parcelable.Creator<WatchfaceData> CREATOR = new WatchfaceDataParcelCreator();
}
