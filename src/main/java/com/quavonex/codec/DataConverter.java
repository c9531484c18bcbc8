package com.quavonex.codec;

import com.google.android.gms.wearable.DataMap;

/**
 * Turns a value into the DataMap of its data item and back.
 */
public interface DataConverter<T> {
    /**
     * Reads back a value from the kind of DataMap that encode makes.
     */
    T decode(DataMap data);

    DataMap encode(T data);
}
