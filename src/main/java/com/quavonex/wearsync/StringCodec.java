/*
 * Stores one string under the "value" key and reads it back from the same key; WearDataSync uses
 * it for the flavor path.
 */
package com.quavonex.wearsync;

import com.google.android.gms.wearable.DataMap;
import com.quavonex.codec.DataConverter;

final class StringCodec implements DataConverter<String> {
    public String decode(DataMap data) {
        return data.getString("value");
    }

    public DataMap encode(String data) {
        DataMap map = new DataMap();
        map.putString("value", data);
        return map;
    }
}
