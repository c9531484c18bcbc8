/*
 * Maps a string-to-string HashMap onto a DataMap with one entry per key and no wrapping key.
 * decode therefore reads every key in the DataMap back as a string, sizing the result to the key
 * count.
 */
package com.quavonex.wearsync;

import com.google.android.gms.wearable.DataMap;
import com.quavonex.codec.DataConverter;

import java.util.HashMap;

final class StringMapCodec implements DataConverter<HashMap<String,String>> {
    public HashMap<String, String> decode(DataMap data) {
        final HashMap<String, String> result = new HashMap<>(data.keySet().size());
        for (String key : data.keySet())
            result.put(key, data.getString(key));
        return result;
    }

    public DataMap encode(HashMap<String, String> data) {
        final DataMap dataMap = new DataMap();
        for (String key : data.keySet()) {
            dataMap.putString(key, data.get(key));
        }
        return dataMap;

    }
}
