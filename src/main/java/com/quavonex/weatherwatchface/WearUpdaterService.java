package com.quavonex.weatherwatchface;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.wearable.Wearable;
import com.net.http.HttpClient;
import com.quavonex.facescollection.library.beans.LocationHolder;
import com.quavonex.facescollection.library.beans.WeatherDataHolder;
import com.quavonex.weatherwatchface.api.ApiProvider;
import com.quavonex.weatherwatchface.weather.WeatherApi;
import com.quavonex.weatherwatchface.net.beans.WeatherSnapshot;
import com.quavonex.wearsync.WearDataSync;
import debug.log.DebugLog;

import java.io.IOException;
import java.util.List;

public class WearUpdaterService extends Service implements Runnable {

	private final Criteria locationCriteria = new Criteria();
	PendingIntent locationPendingIntent;
	private String locationUpdateAction;
	protected BroadcastReceiver locationReceiver = new LocationReceiver(this);
	private GoogleApiClient googleApiClient;

	public WearUpdaterService() {
		locationCriteria.setAccuracy(Criteria.ACCURACY_FINE);
	}

	public static void scheduleUpdates(Context context, RefreshInterval refreshInterval, boolean in) {
		DebugLog.debug("scheduleService, RefreshTime: %s - forceSet: %s", refreshInterval, in);
		Intent alarmIntent = new Intent(context, WearUpdaterService.class);
		PendingIntent pending = PendingIntent.getService(context, 1, alarmIntent, PendingIntent.FLAG_NO_CREATE);
		if (pending == null || in) {
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
			PendingIntent alarmScheduleIntent = PendingIntent.getService(context, 1, new Intent(context, WearUpdaterService.class), PendingIntent.FLAG_CANCEL_CURRENT);
			alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, 0, refreshInterval.getMins()*60*1000, alarmScheduleIntent);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private int getRefreshIntervalMinutes() {
		return 15;
	}

	private void connectGoogleApi() {
		googleApiClient = new GoogleApiClient.Builder(this)
			.addApi(Wearable.API)
			.build();

		ConnectionResult connectionResult = googleApiClient.blockingConnect();
		DebugLog.debug("Connection result: %s", connectionResult);
		DebugLog.debug("Connection success: %s", connectionResult.b());
		DebugLog.debug("Connection errorCode: %d", connectionResult.c());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		locationUpdateAction = getPackageName() + ".SINGLE_LOCATION_UPDATE_ACTION";
		locationPendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(locationUpdateAction), PendingIntent.FLAG_UPDATE_CURRENT);
		new Thread(this).start();
		return START_NOT_STICKY;
	}

	public Location getBestLastLocation(long refreshTime) {
		Location bestResult = null;
		float bestAccuracy = Float.MAX_VALUE;
		long bestTime = Long.MIN_VALUE;

		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		List<String> matchingProviders = lm.getAllProviders();
		for (String provider: matchingProviders) {
			Location location = lm.getLastKnownLocation(provider);
			if (location != null) {
				float accuracy = location.getAccuracy();
				long time = location.getTime();

				if (time > refreshTime && accuracy < bestAccuracy) {
					bestResult = location;
					bestAccuracy = accuracy;
					bestTime = time;
				} else if (time < refreshTime && bestAccuracy == Float.MAX_VALUE && time > bestTime) {
					bestResult = location;
					bestTime = time;
				}
			}
		}

		return bestResult;
	}

	@Override
	public void run() {
		AppPreferences prefs = new AppPreferences(this);
		DebugLog.debug("Pre init google client");
		connectGoogleApi();
		DebugLog.debug("Post init google client. Connected? %s", googleApiClient.c());
		requestLocation(prefs);
	}

	private void requestLocation(final AppPreferences prefs) {

		if (!prefs.isUseFixedLocation()) {
			DebugLog.debug("Fetching data from Location providers");
			long freshnessTime = System.currentTimeMillis() - getRefreshIntervalMinutes() * 60 * 1000;
			Location bestLocation = getBestLastLocation(freshnessTime);
			if (bestLocation == null || bestLocation.getTime() < freshnessTime) {
				IntentFilter locationIntentFilter = new IntentFilter(locationUpdateAction);
				registerReceiver(locationReceiver, locationIntentFilter);
				((LocationManager) getSystemService(Context.LOCATION_SERVICE)).requestSingleUpdate(locationCriteria, locationPendingIntent);
			} else {
				fetchWeather(bestLocation);
			}
		} else {
			DebugLog.debug("Using fixed location");
			fetchWeather(prefs.getFixedLocation());
		}
	}

	private void fetchWeather(Location location) {
		reverseGeocode(location);
		final AppPreferences prefs = new AppPreferences(this);
		DebugLog.debug("fetchWeather. Lat: %.4f, Lon: %.4f", location.getLatitude(), location.getLongitude());
		final WeatherProvider provider = prefs.getWeatherProvider();
		WeatherApi.builder()
			.httpClient(new HttpClient())
			.latitude(location.getLatitude())
			.longitude(location.getLongitude())
			.appPackage("com.quavonex.weatherwatchface")
			.provider(WeatherProvider.OPENWEATHER.equals(provider) ? ApiProvider.OPENSTREETMAP : ApiProvider.YAHOO)
			.build()
			.getWeather()
			.filter(WeatherDataFunction.getInstance())
			.subscribe(WeatherUpdateAction.create(this, location, provider, prefs), WeatherUpdateErrorHandler.create(this), StopServiceAction.create(this));

	}

	private static Boolean hasData(WeatherDataHolder weatherDataHolder) {
		return weatherDataHolder != null;
	}

	/**
	 * Called when we have received weather data from one of our providers
	 */
	final void onWeatherReceived(Location location, WeatherProvider provider, AppPreferences prefs, WeatherDataHolder weatherDataHolder) {
		LatLng latLngLoc = new LatLng(location.getLatitude(), location.getLongitude());
		prefs.setLastUpdateInsight(new WeatherSnapshot(System.currentTimeMillis(), weatherDataHolder, latLngLoc, provider));
		WearDataSync.putWeather(googleApiClient, weatherDataHolder);
	}

	/**
	 * Called when there was an error while fetching the weather data
	 */
	private void onWeatherError(Throwable error) {
		stopSelf();
	}

	private void reverseGeocode(Location location) {
		Geocoder geocoder = new Geocoder(this);
		try {
			List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (addresses != null && addresses.size() > 0) {
				Address address = addresses.get(0);
				DebugLog.debug("Address is %s", address);
				LocationHolder locationHolder = new LocationHolder(address);
				locationHolder.setLatitude(location.getLatitude());
				locationHolder.setLongitude(location.getLongitude());
				WearDataSync.putLocation(googleApiClient, locationHolder);
			} else {
				DebugLog.debug("No results :(");
			}
		} catch (IOException e) {
			DebugLog.error(e, "reverseGeocode?");
		} finally {
			DebugLog.debug("reverseGeocoding end");
		}
	}
}
