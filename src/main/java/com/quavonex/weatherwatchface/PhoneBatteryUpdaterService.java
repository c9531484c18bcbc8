/*
 * Long-running service that connects a wearable API client and, once connected, registers a
 * receiver for battery-change broadcasts. getBatteryFraction turns such a broadcast's extras into
 * a fraction. START_STICKY asks the system to restart the service after it is killed, and
 * onDestroy also sets an alarm to start it again about a minute later.
 */
package com.quavonex.weatherwatchface;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

public class PhoneBatteryUpdaterService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	private BroadcastReceiver batteryReceiver = new PhoneBatteryReceiver(this);
	GoogleApiClient googleApiClient;
	private boolean batteryReceiverRegistered;

	private void initGoogleClient() {
		googleApiClient = new GoogleApiClient.Builder(this)
				.addApi(Wearable.API)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build();

		googleApiClient.connect();
	}

	/**
	 * Divides level by scale, so level 45 of scale 100 gives 0.45. If either extra is missing
	 * (read as -1), it returns 0.5 instead.
	 */
	float getBatteryFraction(Intent batteryChangeIntent) {
		int level = batteryChangeIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryChangeIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		if (level != -1 && scale != -1) {
			float batteryFraction = ((float) level / (float) scale);
			return batteryFraction;
		} else {
			return 0.5f;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// One client for the service's life: a later start reuses it, onDestroy disconnects it.
		if (googleApiClient == null)
			initGoogleClient();
		return Service.START_STICKY;
	}

	public PhoneBatteryUpdaterService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Intent ultimateBatteryUpdater = new Intent(this, PhoneBatteryUpdaterService.class);
		// Request code 10 with FLAG_CANCEL_CURRENT drops any earlier pending restart, so only the
		// newest alarm fires. That alarm uses RTC at now plus 1000*60 = 60,000 ms.
		PendingIntent phoneBatteryNotify = PendingIntent.getService(this, 10, ultimateBatteryUpdater, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000 * 60, phoneBatteryNotify);

		// The receiver is registered only in onConnected, so this flag guards unregisterReceiver,
		// which throws IllegalArgumentException for a receiver that was never registered.
		if (batteryReceiverRegistered)
			unregisterReceiver(batteryReceiver);
		if (googleApiClient != null)
			googleApiClient.disconnect();
	}

	@Override
	public void onConnected(Bundle bundle) {
		// Battery broadcasts are sticky, so the receiver also gets the current battery state as
		// soon as it is registered.
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		batteryReceiverRegistered = true;
	}

	@Override
	public void onConnectionSuspended(int i) {
		googleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

	}
}
