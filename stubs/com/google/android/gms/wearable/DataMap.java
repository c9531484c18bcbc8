// Stand-in for Google Play services' DataMap: a typed map whose toByteArray/fromByteArray keep
// every value with its type. A getter gives 0, false, null or the given default for a missing key.
package com.google.android.gms.wearable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DataMap {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putAll(DataMap dataMap) {
        values.putAll(dataMap.values);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public Set<String> keySet() {
        return values.keySet();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        final Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        final Object value = values.get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    public float getFloat(String key) {
        final Object value = values.get(key);
        return value instanceof Float ? (Float) value : 0f;
    }

    public double getDouble(String key, double defaultValue) {
        final Object value = values.get(key);
        return value instanceof Double ? (Double) value : defaultValue;
    }

    public boolean getBoolean(String key) {
        final Object value = values.get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    public String getString(String key) {
        final Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    /**
     * The bytes are this stub's own layout: an entry count, then for each entry its key, a
     * one-letter type tag and the value. Play services encodes a DataMap as protocol buffers, so
     * these bytes do not match real ones. Only the six value types above round-trip here; any
     * other value, such as a null string, is written as tag 'N' with no value and read back as
     * null.
     */
    public byte[] toByteArray() {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(values.size());
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                out.writeUTF(entry.getKey());
                final Object value = entry.getValue();
                if (value instanceof Integer) {
                    out.writeByte('I');
                    out.writeInt((Integer) value);
                } else if (value instanceof Long) {
                    out.writeByte('J');
                    out.writeLong((Long) value);
                } else if (value instanceof Float) {
                    out.writeByte('F');
                    out.writeFloat((Float) value);
                } else if (value instanceof Double) {
                    out.writeByte('D');
                    out.writeDouble((Double) value);
                } else if (value instanceof Boolean) {
                    out.writeByte('Z');
                    out.writeBoolean((Boolean) value);
                } else if (value instanceof String) {
                    out.writeByte('S');
                    out.writeUTF((String) value);
                } else {
                    out.writeByte('N');
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public static DataMap fromByteArray(byte[] bytes) {
        final DataMap dataMap = new DataMap();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
            final int size = in.readInt();
            for (int i = 0; i < size; i++) {
                final String key = in.readUTF();
                switch (in.readByte()) {
                    case 'I': dataMap.values.put(key, in.readInt()); break;
                    case 'J': dataMap.values.put(key, in.readLong()); break;
                    case 'F': dataMap.values.put(key, in.readFloat()); break;
                    case 'D': dataMap.values.put(key, in.readDouble()); break;
                    case 'Z': dataMap.values.put(key, in.readBoolean()); break;
                    case 'S': dataMap.values.put(key, in.readUTF()); break;
                    default: dataMap.values.put(key, null);
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Not a DataMap", e);
        }
        return dataMap;
    }
}
