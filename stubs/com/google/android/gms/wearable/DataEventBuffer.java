// Stand-in for Google Play services' DataEventBuffer: tells a DataListener that a data item
// changed.
package com.google.android.gms.wearable;

public class DataEventBuffer {
    /**
     * Holds no events, unlike Play services.
     */
    DataEventBuffer() {
    }
}
