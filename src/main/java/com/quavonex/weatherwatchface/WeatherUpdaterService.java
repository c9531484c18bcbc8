/*
 * Finds a recent device location, fetches the weather for it from the provider chosen in
 * preferences, saves the result and publishes it to the Wearable data layer. scheduleService sets
 * a repeating alarm that starts the service. onStartCommand creates singleUpdatePI and runs run()
 * on a new thread, because the steps that follow block. run() uses a fresh enough last-known fix,
 * or asks for a single location update that singleUpdateReceiver handles, with a one-minute
 * timeout on the main looper. singleUpdatePI is shared by the receiver, the timeout and
 * onStartCommand; null means the update already arrived.
 */
package com.quavonex.weatherwatchface;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.quavonex.weatherwatchface.beans.WeatherUpdateInsight;
import com.quavonex.weatherwatchface.common.WeatherCondition;
import com.quavonex.weatherwatchface.weathers.BaseWeatherAsyncTask;
import com.quavonex.weatherwatchface.weathers.openweathermap.OpenWeatherReceiverAsyncTask;
import com.quavonex.weatherwatchface.weathers.yahoo.YahooWeatherReceiverAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class WeatherUpdaterService extends Service implements Runnable {
    protected static  String SINGLE_LOCATION_UPDATE_ACTION = "com.quavonex.weatherwatchface.SINGLE_LOCATION_UPDATE_ACTION";
    /**
     * Unregisters itself first so that only one delivery is handled, then reads the fix from the
     * KEY_LOCATION_CHANGED extra. fetchWeather runs on a new thread because onReceive runs on the
     * main thread and fetchWeather blocks on network and Play services calls.
     */
    protected  BroadcastReceiver singleUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            context.unregisterReceiver(singleUpdateReceiver);
            String key = LocationManager.KEY_LOCATION_CHANGED;
            final Location location = (Location) intent.getExtras().get(key);
            if (location != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        fetchWeather(location);
                    }
                }).start();
            }
            ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(singleUpdatePI);
            // The update came, so the timeout below has nothing left to cancel.
            singleUpdatePI = null;
        }
    };
    /**
     * Replaced on each onStartCommand; the timeout handler treats a non-null value as a single
     * update still pending.
     */
    private PendingIntent singleUpdatePI;

    private final Criteria criteria = new Criteria();
    public static final String TAG = "WeatherUpdaterService";
    public WeatherUpdaterService() {
        // Fine accuracy lets requestSingleUpdate pick a precise provider for the one-shot fix.
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Freshness window for a last-known fix: 15 minutes, which run() turns into 900000 ms.
     */
    private int getIntervalInMinutes() {
        return 15;
    }

    private GoogleApiClient mGoogleApiClient;

    /**
     * blockingConnect waits for the connection, so this must run off the main thread; the Play
     * services version is only logged.
     */
    private void initGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build();
        ConnectionResult connectionResult = mGoogleApiClient.blockingConnect();
        Log.d(TAG, "Connection result: " + connectionResult);
        Log.d(TAG, "Connection success: " + connectionResult.isSuccess());
        Log.d(TAG, "Connection errorCode: " + connectionResult.getErrorCode());
        try {
            int version = getPackageManager().getPackageInfo("com.google.android.gms", 0 ).versionCode;
            Log.d(TAG, "Connection version: " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // FLAG_UPDATE_CURRENT keeps the same broadcast identity, so removeUpdates with this intent
        // cancels the request made with it. START_NOT_STICKY means a killed service waits for the
        // next alarm rather than restarting.
        singleUpdatePI = PendingIntent.getBroadcast(this, 0, new Intent(SINGLE_LOCATION_UPDATE_ACTION), PendingIntent.FLAG_UPDATE_CURRENT);
        new Thread(this).start();
        return START_NOT_STICKY;
    }


    /**
     * Fixes newer than minTime compete on accuracy, lowest wins; an older fix is kept only while
     * no newer one has been picked, and among those the latest wins. Example: fixes at minTime+10
     * (50 m) and minTime+5 (20 m) give the 20 m one; fixes only at minTime-100 and minTime-50 give
     * the latter. A fix timed exactly at minTime matches neither branch and is skipped.
     */
    public Location getLastBestLocation(long minTime) {
        Location bestResult = null;
        float bestAccuracy = Float.MAX_VALUE;
        long bestTime = Long.MIN_VALUE;

        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        final List<String> matchingProviders = locationManager.getAllProviders();
        for (String provider: matchingProviders) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                float accuracy = location.getAccuracy();
                long time = location.getTime();

                if (time > minTime && accuracy < bestAccuracy) {
                    bestResult = location;
                    bestAccuracy = accuracy;
                    bestTime = time;
                } else if (time < minTime && bestAccuracy == Float.MAX_VALUE && time > bestTime) {
                    bestResult = location;
                    bestTime = time;
                }
            }
        }
        return bestResult;
    }

    @Override
    public void run() {
        // 15 * 60 * 1000 = 900000 ms before now; this fits in int arithmetic.
        long minAccuracyTime =  System.currentTimeMillis() - (getIntervalInMinutes() * 60 * 1000);
        Location lastKnownLocation = getLastBestLocation(minAccuracyTime);
        // The time is checked again because getLastBestLocation can return an older fix as a
        // fallback.
        if (lastKnownLocation != null && lastKnownLocation.getTime() >= minAccuracyTime) {
            fetchWeather(lastKnownLocation);
        } else {
            IntentFilter locIntentFilter = new IntentFilter(SINGLE_LOCATION_UPDATE_ACTION);
            // The receiver is registered before the request so that the broadcast cannot arrive
            // unheard.
            registerReceiver(singleUpdateReceiver, locIntentFilter);
            ((LocationManager) getSystemService(LOCATION_SERVICE)).requestSingleUpdate(criteria, singleUpdatePI);

            // Timeout: after one minute, a single update that never came is cancelled, its
            // receiver unregistered and the service stopped.
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Still non-null means the receiver never ran; because the receiver
                    // unregisters itself, unregistering only in this case avoids unregistering
                    // twice, which throws IllegalArgumentException.
                    if (singleUpdatePI != null) {
                        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(singleUpdatePI);
                        unregisterReceiver(singleUpdateReceiver);
                        stopSelf();
                    }
                }
            };
            // The message code 1 is not read by handleMessage; 1000 * 60 = 60000 ms.
            handler.sendEmptyMessageDelayed(1, 1000 * 60);//1 minute
        }
    }

    private void fetchWeather(Location lastKnownLocation) {
        MyPreferencesManager myPreferencesManager = new MyPreferencesManager(this);
        try {
            Log.d(TAG, "Lat: " + lastKnownLocation.getLatitude() + " - Lon: " + lastKnownLocation.getLongitude()
            + " - Time: " + new SimpleDateFormat().format(new Date(lastKnownLocation.getTime())));
            final BaseWeatherAsyncTask weatherAsyncTask;
            MyPreferencesManager.WeatherProvider weatherProvider = myPreferencesManager.getWeatherProvider();
            // YAHOO selects the Yahoo task; every other provider value falls back to
            // OpenWeatherMap.
            switch (weatherProvider) {
                case YAHOO:
                    Log.d(TAG, "using yahoo");
                    weatherAsyncTask = new YahooWeatherReceiverAsyncTask();
                    break;
                default:
                    Log.d(TAG, "using openweather");
                    weatherAsyncTask = new OpenWeatherReceiverAsyncTask();
            }
            LatLng location = new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
            WeatherCondition weatherCondition
                    = weatherAsyncTask.execute(location).get();
            // A null condition means no weather was obtained, so nothing is saved or sent.
            if (weatherCondition == null) {
                stopSelf();
            } else {
                Log.d(TAG, "Weather: " + weatherCondition);
                // Saved before the data-layer push, so the stored update holds even if the push
                // fails.
                myPreferencesManager.setLastWeatherUpdateInfos(new WeatherUpdateInsight(System.currentTimeMillis(),
                        weatherCondition, location, weatherProvider));

                // The data item is keyed by the path "/weather", so a reader must use that same
                // path.
                PutDataMapRequest dataMap = PutDataMapRequest.create("/weather");
                DataMap dataMapRes = dataMap.getDataMap();
                dataMapRes.putAll(weatherCondition.getDataMap());
                PutDataRequest request = dataMap.asPutDataRequest();
                Log.d(TAG, "Pre init googleApiClient");
                initGoogleApiClient();
                Log.d(TAG, "a" + mGoogleApiClient.isConnected());
                // await blocks until the put finishes; the outcome is only logged, and the client
                // is disconnected either way.
                DataApi.DataItemResult result = Wearable.DataApi.putDataItem(mGoogleApiClient, request).await();
                if (result.getStatus().isSuccess()) {
                    Log.d(TAG, "Success");
                } else {
                    Log.d(TAG, "Non success");
                }
                mGoogleApiClient.disconnect();
                stopSelf();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            stopSelf();
        } catch (ExecutionException e) {
            e.printStackTrace();
            stopSelf();
        }
    }

    /**
     * FLAG_NO_CREATE only checks whether the alarm's PendingIntent exists. The alarm is rebuilt
     * with FLAG_CANCEL_CURRENT only when that intent is missing or forceSet is true. The first run
     * comes 15 minutes after the call, on non-waking elapsed time, then repeats every
     * refresh.getMins() minutes; for example, 30 gives 1800000 ms.
     */
    public static void scheduleService(Context ctx, MyPreferencesManager.RefreshTime refresh,
                                       boolean forceSet) {
        final int serviceId = 1;
        PendingIntent pI = PendingIntent.getService(ctx, serviceId,
                new Intent(ctx, WeatherUpdaterService.class),
                PendingIntent.FLAG_NO_CREATE);
        if (pI == null || forceSet) {
            AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            pI = PendingIntent.getService(ctx, serviceId, new Intent(ctx, WeatherUpdaterService.class),
                    PendingIntent.FLAG_CANCEL_CURRENT);
            am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + 15l * 60l * 1000l,
                    refresh.getMins() * 60 * 1000, pI);
        }
    }
}
