package com.quavonex.codec;

import com.google.android.gms.wearable.DataMap;

/**
 * Carries an enum constant as its ordinal under "value", so the declared order is the format.
 */
public class EnumConverter<E extends Enum<E>> implements DataConverter<E> {
    private final E[] constants;

    public EnumConverter(Class<E> enumClass) {
        // Constants come in declaration order, so an index here equals an ordinal.
        this.constants = enumClass.getEnumConstants();
    }

    public E decode(DataMap data) {
        // An ordinal outside the constants throws ArrayIndexOutOfBoundsException.
        return constants[data.getInt("value")];
    }

    public DataMap encode(E data) {
        DataMap map = new DataMap();
        map.putInt("value", data.ordinal());
        return map;
    }
}
