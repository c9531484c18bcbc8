// Stand-in for Google Play services' DataItem: a path (as a wear:// Uri) and its bytes.
package com.google.android.gms.wearable;

import android.net.Uri;

public class DataItem {
    private final Uri uri;
    private final byte[] data;

    DataItem(String path, byte[] data) {
        // The authority is always local, never a node id.
        this.uri = new Uri.Builder().scheme("wear").authority("local").path(path).build();
        this.data = data;
    }

    public Uri getUri() {
        return uri;
    }

    public byte[] getData() {
        return data;
    }
}
