package com.google.android.gms.wearable;

/**
 * Test helper: the data layer lives as long as the test JVM, so each test starts from an empty one.
 */
public final class DataLayerReset {
    private DataLayerReset() {
    }

    public static void clear() {
        LocalDataLayer layer = (LocalDataLayer) Wearable.DataApi;
        synchronized (layer.items) {
            layer.items.clear();
        }
        // Listeners are dropped too, so one test's listeners never get the next test's events.
        layer.listeners.clear();
    }
}
