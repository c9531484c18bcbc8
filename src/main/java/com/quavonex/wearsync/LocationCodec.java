/*
 * Converts a LocationHolder to and from a DataMap by handing both directions to the holder's own
 * toDataMap and fromDataMap methods.
 */
package com.quavonex.wearsync;

import com.google.android.gms.wearable.DataMap;
import com.quavonex.facescollection.library.beans.LocationHolder;
import com.quavonex.codec.DataConverter;

final class LocationCodec implements DataConverter<LocationHolder> {
    public LocationHolder decode(DataMap data) {
        return LocationHolder.fromDataMap(data);
    }

    public DataMap encode(LocationHolder data) {
        return data.toDataMap();
    }
}
