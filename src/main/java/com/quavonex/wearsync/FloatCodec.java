/*
 * Wraps a single float under the "value" key. encode unboxes its argument, so that argument must
 * not be null.
 */
package com.quavonex.wearsync;

import com.google.android.gms.wearable.DataMap;
import com.quavonex.codec.DataConverter;

final class FloatCodec implements DataConverter<Float> {
    public Float decode(DataMap data) {
        return data.getFloat("value");
    }

    public DataMap encode(Float data) {
        DataMap map = new DataMap();
        map.putFloat("value", data);
        return map;
    }
}
