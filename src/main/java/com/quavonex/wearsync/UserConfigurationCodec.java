/*
 * Converts a UserConfiguration to and from a DataMap. Both directions delegate to the bean, so the
 * bean defines the key layout, not this class.
 */
package com.quavonex.wearsync;

import com.google.android.gms.wearable.DataMap;
import com.quavonex.facescollection.library.beans.UserConfiguration;
import com.quavonex.codec.DataConverter;

final class UserConfigurationCodec implements DataConverter<UserConfiguration> {
    public UserConfiguration decode(DataMap data) {
        return UserConfiguration.fromDataMap(data);
    }

    public DataMap encode(UserConfiguration data) {
        return data.toDataMap();
    }
}
