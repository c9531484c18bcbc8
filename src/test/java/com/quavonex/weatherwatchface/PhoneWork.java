package com.quavonex.weatherwatchface;

import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;

import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** Test helper: runs what starts the phone's worker threads, waits for them, and reads the data layer. */
public final class PhoneWork {
    private PhoneWork() {
    }

    /**
     * Runs start, then joins each new thread carrying Java's default "Thread-" name. Pool threads
     * and named threads are not waited for.
     */
    public static void runAndWait(Runnable start) throws InterruptedException {
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        start.run();
        ShadowLooper.idleMainLooper();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                // Waits up to 30 s per thread; a thread still running after that is left behind
                // without failing.
                thread.join(30000);
            }
        }
        // Idle again so that results the threads posted to the main looper are delivered.
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds, for work on pool threads that runAndWait doesn't see. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s plus looper time, before the assertion below
        // fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The alarm that starts the given service, or null. */
    static ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> service) {
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : Shadows.shadowOf(alarms).getScheduledAlarms()) {
            // Matched on the class of the saved intent's component; the first match wins.
            if (service.getName().equals(Shadows.shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) return alarm;
        }
        return null;
    }

    /** The data item put at a path, or null. */
    static DataItem dataItem(String path) {
        DataItemBuffer items = Wearable.DataApi.getDataItems(null).await();
        for (int i = 0; i < items.getCount(); i++) {
            // Returns the first item whose URI path equals the given path.
            if (path.equals(items.get(i).getUri().getPath())) return items.get(i);
        }
        return null;
    }

    /** The DataMap put at a path, or null. */
    static DataMap item(String path) {
        DataItem item = dataItem(path);
        // Decodes the item's bytes back into a DataMap.
        return item == null ? null : DataMap.fromByteArray(item.getData());
    }
}
