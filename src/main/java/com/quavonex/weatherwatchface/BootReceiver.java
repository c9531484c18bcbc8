/*
 * Whenever this receiver gets a broadcast, reschedules the periodic weather-update alarm with the
 * stored refresh interval and forces the existing alarm to be replaced.
 */
package com.quavonex.weatherwatchface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
	public BootReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		AppPreferences appPreferences = new AppPreferences(context);
		WearUpdaterService.scheduleUpdates(context, appPreferences.getRefreshInterval(), true);
	}
}
