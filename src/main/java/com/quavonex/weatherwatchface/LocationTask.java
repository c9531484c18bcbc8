/*
 * Runnable that calls the service's fetchWeather with the captured location, reaching the service
 * through the receiver that created it.
 */
package com.quavonex.weatherwatchface;

import android.location.Location;

class LocationTask implements Runnable {
    final LocationReceiver receiver;
    final Location location;

    LocationTask(LocationReceiver receiver, Location l){
        this.receiver = receiver;
        this.location = l;
    }

    @Override
    public void run() {
        receiver.service.fetchWeather(location);
    }
}
