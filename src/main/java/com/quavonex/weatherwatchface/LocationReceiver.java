/*
 * One-shot receiver for a broadcast location update: it unregisters the service's receiver, hands
 * a non-null location to a new background thread that fetches weather, and stops the
 * LocationManager updates tied to the service's pending intent.
 */
package com.quavonex.weatherwatchface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

class LocationReceiver extends BroadcastReceiver {
    final WearUpdaterService service;

    LocationReceiver(WearUpdaterService owner){
        this.service = owner;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        context.unregisterReceiver(service.locationReceiver);
        Location location = (Location) intent.getExtras().get(LocationManager.KEY_LOCATION_CHANGED);
        if (location != null) {
            new Thread(new LocationTask(this, location)).start();
        }
        // Updates are removed even when the intent carried no location, so this broadcast ends the
        // request either way.
        LocationManager locationManager = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
        locationManager.removeUpdates(service.locationPendingIntent);
    }
}
