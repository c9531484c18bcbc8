/*
 * Wraps a single int under the "value" key and is used for the overlay color. encode cannot unbox
 * a null Integer.
 */
package com.quavonex.wearsync;

import com.google.android.gms.wearable.DataMap;
import com.quavonex.codec.DataConverter;

final class IntegerCodec implements DataConverter<Integer> {
    public Integer decode(DataMap data) {
        return data.getInt("value");
    }

    public DataMap encode(Integer data) {
        DataMap map = new DataMap();
        map.putInt("value", data);
        return map;
    }
}
