/*
 * Broadcast receiver that, on each delivery, turns the intent into a battery fraction via the
 * service and pushes it to the watch through WearDataSync with the service's Google API client.
 */
package com.quavonex.weatherwatchface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavonex.wearsync.WearDataSync;

class PhoneBatteryReceiver extends BroadcastReceiver {
    final PhoneBatteryUpdaterService service;

    PhoneBatteryReceiver(PhoneBatteryUpdaterService owner) {
        this.service = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WearDataSync.putPhoneBattery(service.googleApiClient, service.getBatteryFraction(intent));
    }
}
