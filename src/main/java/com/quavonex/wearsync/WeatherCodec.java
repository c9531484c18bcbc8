/*
 * Converts a WeatherDataHolder to and from a DataMap. Both directions delegate to the holder, so
 * the holder defines the key layout, not this class.
 */
package com.quavonex.wearsync;

import com.google.android.gms.wearable.DataMap;
import com.quavonex.facescollection.library.beans.WeatherDataHolder;
import com.quavonex.codec.DataConverter;

final class WeatherCodec implements DataConverter<WeatherDataHolder> {
    public WeatherDataHolder decode(DataMap data) {
        return WeatherDataHolder.fromDataMap(data);
    }

    public DataMap encode(WeatherDataHolder data) {
        return data.toDataMap();
    }
}
