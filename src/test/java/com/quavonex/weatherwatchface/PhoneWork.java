package com.quavonex.weatherwatchface;

import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;

/** Test helper: runs what starts the phone's worker threads, waits for them, and reads the data layer. */
public final class PhoneWork {
    private PhoneWork() {
    }

    public static void runAndWait(Runnable start) throws InterruptedException {
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        start.run();
        ShadowLooper.idleMainLooper();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(30000);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The DataMap put at a path, or null. */
    static DataMap item(String path) {
        DataItemBuffer items = Wearable.DataApi.getDataItems(null).await();
        for (int i = 0; i < items.getCount(); i++) {
            DataItem item = items.get(i);
            if (path.equals(item.getUri().getPath())) {
                return DataMap.fromByteArray(item.getData());
            }
        }
        return null;
    }
}
