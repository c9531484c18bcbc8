/*
 * Starts the battery service that copies the phone's battery level to the watch, feeds it battery
 * broadcasts and checks the data item it writes. It also checks that the service reuses its client
 * and plans a restart alarm when destroyed. sentBattery sends one broadcast, drains the looper so
 * the service's receiver writes /phoneBattery, and then decodes that item.
 */
package com.quavonex.weatherwatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataLayerReset;
import com.quavonex.wearsync.WearDataSync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PhoneBatteryUpdaterServiceTest {
    private final Application context = RuntimeEnvironment.getApplication();

    private float sentBattery(Intent broadcast) {
        context.sendBroadcast(broadcast);
        ShadowLooper.idleMainLooper();
        // Decodes with the codec shared with the watch side, so the value checked is the level as
        // a fraction.
        return WearDataSync.PHONE_BATTERY_CODEC.decode(PhoneWork.item("/phoneBattery"));
    }

    @Test
    public void eachBatteryBroadcastReachesTheWatchAndDestroyPlansARestart() {
        DataLayerReset.clear();
        ServiceController<PhoneBatteryUpdaterService> service = Robolectric.buildService(PhoneBatteryUpdaterService.class).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();

        // Level 45 on a scale of 60 is sent as 45 / 60 = 0.75.
        assertEquals(0.75f, sentBattery(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 60)), 0f);
        // A broadcast carrying neither extra is sent as 0.5.
        assertEquals(0.5f, sentBattery(new Intent(Intent.ACTION_BATTERY_CHANGED)), 0f);

        GoogleApiClient client = service.get().googleApiClient;
        // A second start command keeps the existing client instead of building another one.
        service.startCommand(0, 2);
        assertSame(client, service.get().googleApiClient);
        long now = System.currentTimeMillis();
        service.destroy();
        assertFalse(client.isConnected());
        // the Application's start has scheduled the weather alarm too
        ShadowAlarmManager.ScheduledAlarm restart = PhoneWork.alarmFor(PhoneBatteryUpdaterService.class);
        assertEquals(AlarmManager.RTC, restart.type);
        // Destroying schedules a one-off RTC alarm about 60 s ahead, within one second of the time
        // read just before destroy.
        assertEquals(now + 60 * 1000, restart.triggerAtTime, 1000);

        // destroyed before its client connected: no receiver to unregister, and none registered later
        Robolectric.buildService(PhoneBatteryUpdaterService.class).create().startCommand(0, 1).destroy();
        ShadowLooper.idleMainLooper();
        // A service destroyed before its client connected leaves no battery receiver registered,
        // even after the looper has drained.
        assertTrue(shadowOf(context).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).isEmpty());
    }
}
