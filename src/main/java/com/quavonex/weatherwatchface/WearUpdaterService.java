/*
 * Fetches weather for the current or a fixed location and pushes it, with a reverse-geocoded
 * address, to the wearable data layer. scheduleUpdates sets a repeating alarm that starts the
 * service, and each start runs run() on a new thread. run() connects the API client with a
 * blocking call and then picks a location. A recent last-known location or the fixed location goes
 * straight to fetchWeather; otherwise a single location update is requested through
 * locationReceiver. fetchWeather loads weather asynchronously and passes results, errors and
 * completion to subscribed callbacks.
 */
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
import com.squareup.okhttp.OkHttpClient;
import com.quavonex.facescollection.library.beans.LocationHolder;
import com.quavonex.facescollection.library.beans.WeatherDataHolder;
import com.quavonex.weatherwatchface.weather.Provider;
import com.quavonex.weatherwatchface.weather.WeatherApi;
import com.quavonex.weatherwatchface.net.beans.WeatherSnapshot;
import com.quavonex.wearsync.WearDataSync;
import timber.log.Timber;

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
		Timber.d("scheduleService, RefreshTime: %s - forceSet: %s", refreshInterval, in);
		Intent alarmIntent = new Intent(context, WearUpdaterService.class);
		// FLAG_NO_CREATE returns null when no matching pending intent exists, meaning nothing is
		// scheduled yet; an existing alarm is kept unless in is true. Rescheduling reuses request
		// code 1, and FLAG_CANCEL_CURRENT drops the old pending intent so only the new alarm
		// fires.
		PendingIntent pending = PendingIntent.getService(context, 1, alarmIntent, PendingIntent.FLAG_NO_CREATE);
		if (pending == null || in) {
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
			PendingIntent alarmScheduleIntent = PendingIntent.getService(context, 1, new Intent(context, WearUpdaterService.class), PendingIntent.FLAG_CANCEL_CURRENT);
			// A trigger time of 0 in elapsed realtime is already past, so the first run comes
			// promptly. Runs then repeat every getMins()*60*1000 ms, so 60 minutes gives 3,600,000
			// ms. The product is an int, so getMins() above 35,791 overflows.
			alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, 0, refreshInterval.getMins()*60*1000, alarmScheduleIntent);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (googleApiClient != null) googleApiClient.disconnect();
	}

	private int getRefreshIntervalMinutes() {
		// Fixed 15-minute freshness window for last-known locations, independent of the interval
		// passed to scheduleUpdates.
		return 15;
	}

	private void connectGoogleApi() {
		googleApiClient = new GoogleApiClient.Builder(this)
			.addApi(Wearable.API)
			.build();

		// blockingConnect must not run on the main thread, which is why run() executes on the
		// thread started in onStartCommand. The connection result is only logged.
		ConnectionResult connectionResult = googleApiClient.blockingConnect();
		Timber.d("Connection result: %s", connectionResult);
		Timber.d("Connection success: %s", connectionResult.isSuccess());
		Timber.d("Connection errorCode: %d", connectionResult.getErrorCode());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The action is built from the package name so the broadcast matches the filter registered
		// in requestLocation. FLAG_UPDATE_CURRENT keeps a single pending intent across starts.
		locationUpdateAction = getPackageName() + ".SINGLE_LOCATION_UPDATE_ACTION";
		locationPendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(locationUpdateAction), PendingIntent.FLAG_UPDATE_CURRENT);
		new Thread(this).start();
		// The service is not restarted after being killed; the repeating alarm starts it again.
		return START_NOT_STICKY;
	}

	/**
	 * Scans the last-known location of every provider. Locations newer than refreshTime compete on
	 * accuracy, while older ones are kept only until a newer one is found, with the most recent
	 * old one winning. For example, fresh readings at 30 m and 100 m give the 30 m one. With only
	 * stale readings the newest is returned, and with none at all the result is null. A reading
	 * timed exactly at refreshTime matches neither branch.
	 */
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
		Timber.d("Pre init google client");
		connectGoogleApi();
		Timber.d("Post init google client. Connected? %s", googleApiClient.isConnected());
		requestLocation(prefs);
	}

	private void requestLocation(final AppPreferences prefs) {

		if (!prefs.isUseFixedLocation()) {
			Timber.d("Fetching data from Location providers");
			// The window starts at now minus 15*60*1000 = 900,000 ms. A null result, or a location
			// older than that, triggers a single fresh update instead.
			long freshnessTime = System.currentTimeMillis() - getRefreshIntervalMinutes() * 60 * 1000;
			Location bestLocation = getBestLastLocation(freshnessTime);
			if (bestLocation == null || bestLocation.getTime() < freshnessTime) {
				IntentFilter locationIntentFilter = new IntentFilter(locationUpdateAction);
				// The receiver is registered before the request so the broadcast sent through
				// locationPendingIntent is not missed.
				registerReceiver(locationReceiver, locationIntentFilter);
				((LocationManager) getSystemService(Context.LOCATION_SERVICE)).requestSingleUpdate(locationCriteria, locationPendingIntent);
			} else {
				fetchWeather(bestLocation);
			}
		} else {
			Timber.d("Using fixed location");
			// A fixed location skips the providers and the freshness check entirely.
			fetchWeather(prefs.getFixedLocation());
		}
	}

	void fetchWeather(Location location) {
		// Reverse geocoding runs first and synchronously on this worker thread, so the address
		// goes to the wearable before the weather request starts. A geocoding IOException does not
		// stop the fetch.
		reverseGeocode(location);
		final AppPreferences prefs = new AppPreferences(this);
		Timber.d("fetchWeather. Lat: %.4f, Lon: %.4f", location.getLatitude(), location.getLongitude());
		final WeatherProvider provider = prefs.getWeatherProvider();
		// OPENWEATHER selects Provider.OPENSTREETMAP, and any other choice selects Provider.YAHOO.
		// Results must pass WeatherDataFunction before reaching WeatherUpdateAction; errors go to
		// WeatherUpdateErrorHandler and completion goes to StopServiceAction.
		WeatherApi.builder()
			.setClient(new OkHttpClient())
			.setLat(location.getLatitude())
			.setLon(location.getLongitude())
			.setPname("com.quavonex.weatherwatchface")
			.setProvider(WeatherProvider.OPENWEATHER.equals(provider) ? Provider.OPENSTREETMAP : Provider.YAHOO)
			.build()
			.loadWeather()
			.filter(WeatherDataFunction.getInstance())
			.subscribe(WeatherUpdateAction.create(this, location, provider, prefs), WeatherUpdateErrorHandler.create(this), StopServiceAction.create(this));

	}

	static Boolean hasData(WeatherDataHolder weatherDataHolder) {
		// True for any non-null holder.
		return weatherDataHolder != null;
	}

	/**
	 * Called when we have received weather data from one of our providers
	 */
	final void onWeatherReceived(Location location, WeatherProvider provider, AppPreferences prefs, WeatherDataHolder weatherDataHolder) {
		// Stores a snapshot stamped with the current time, the location and the provider, then
		// sends the same holder to the wearable over the client connected in run().
		LatLng latLngLoc = new LatLng(location.getLatitude(), location.getLongitude());
		prefs.setLastUpdateInsight(new WeatherSnapshot(System.currentTimeMillis(), weatherDataHolder, latLngLoc, provider));
		WearDataSync.putWeather(googleApiClient, weatherDataHolder);
	}

	/**
	 * Called when there was an error while fetching the weather data
	 */
	void onWeatherError(Throwable error) {
		// Ends the service on a fetch error; nothing is retried until the next alarm.
		stopSelf();
	}

	private void reverseGeocode(Location location) {
		Geocoder geocoder = new Geocoder(this);
		try {
			// Asks for at most one address. That address, with the original coordinates set on it,
			// is what goes to the wearable. An IOException is logged and swallowed, and the
			// finally log runs on every path.
			List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (addresses != null && addresses.size() > 0) {
				Address address = addresses.get(0);
				Timber.d("Address is %s", address);
				LocationHolder locationHolder = new LocationHolder(address);
				locationHolder.setLatitude(location.getLatitude());
				locationHolder.setLongitude(location.getLongitude());
				WearDataSync.putLocation(googleApiClient, locationHolder);
			} else {
				Timber.d("No results :(");
			}
		} catch (IOException e) {
			Timber.e(e, "reverseGeocode?");
		} finally {
			Timber.d("reverseGeocoding end");
		}
	}
}
