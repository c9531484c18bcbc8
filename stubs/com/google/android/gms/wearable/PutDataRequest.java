// Stand-in for Google Play services' PutDataRequest: the path and bytes of a data item to store.
package com.google.android.gms.wearable;

public class PutDataRequest {
    private final String path;
    private final byte[] data;

    PutDataRequest(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }

    String getPath() {
        return path;
    }

    public byte[] getData() {
        return data;
    }
}
