/*
 * Activity that draws a watch face through a WatchfaceWidget and keeps it current from three
 * sources: battery broadcasts, time broadcasts, and Wearable data items read over a
 * GoogleApiClient. onCreate sets an initial configuration and weather, registers both receivers
 * and builds the client. onStart connects, and onConnected adds the data listener and reads every
 * data item once. Each later data change re-reads all items, applying any '/watchfaceconfig' item
 * before '/weather'. Changes reach the screen as Handler messages, whose code decides whether the
 * display is woken briefly before updateUI redraws, and subclasses supply only whether the screen
 * is round.
 */
package com.quavonex.weatherwatchface;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;
import com.quavonex.weatherwatchface.common.WatchfaceWidget;
import com.quavonex.weatherwatchface.common.WeatherCondition;
import com.quavonex.weatherwatchface.common.WidgetConfiguration;

import java.util.Calendar;
import java.util.GregorianCalendar;

public abstract class BaseWatchface extends Activity implements DataApi.DataListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Message codes for mHandler. Only WHAT_WATCHFACE_UPDATE and WHAT_MINIDATA_UPDATE wake the
     * screen before redrawing; the other two only redraw.
     */
    public static final int WHAT_CONF_UPDATE = 1;
    public static final int WHAT_WEATHER_UPDATE = 2;
    public static final int WHAT_WATCHFACE_UPDATE = 3;
    private static final int WHAT_MINIDATA_UPDATE = 4;

    private WatchfaceWidget widget;
    private GoogleApiClient mGoogleApiClient;
    private Handler mHandler;
    private Vibrator mVibrator;
    private PowerManager mPowerManager;
    /**
     * Configuration last applied, read by the hourly and weather-update vibration checks; set by
     * fakeInit in onCreate and replaced by each '/watchfaceconfig' item.
     */
    private WidgetConfiguration curWidgetConfiguration;
    /**
     * Shared by all instances; it matches the per-minute tick and time or time-zone changes, so
     * the clock redraws each minute and after any clock adjustment.
     */
    private final static IntentFilter intentFilter = new IntentFilter();

    static {
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
    }

    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing 'level' extra reads as 0. Because ACTION_BATTERY_CHANGED is sticky,
            // registering also delivers the last known battery state at once.
            widget.updateBatteryLevel(intent.getIntExtra("level", 0));
            widget.updateUI();
        }
    };

    private BroadcastReceiver mTimeInfoReceiver = new BroadcastReceiver(){
        // Remembers that the previous event fell in minute 0, so a second broadcast in that same
        // minute does not vibrate again.
        private boolean lastEventOClock = false;
        private GregorianCalendar gc = new GregorianCalendar();

        @Override
        public void onReceive(Context context, Intent intent) {
            gc.setTimeInMillis(System.currentTimeMillis());

            // Example: a tick at 14:00 vibrates (with EVERY_HOUR) and sets the flag; a
            // time-changed broadcast at 14:00:40 finds the flag set, skips the vibration and
            // clears it; the 14:01 tick also clears it.
            if(gc.get(Calendar.MINUTE) == 0 && !lastEventOClock){
                lastEventOClock = true;
                if(WidgetConfiguration.VibrationStyle.EVERY_HOUR.equals(curWidgetConfiguration.getVibrationStyle()))
                    vibrate();
            }else
                lastEventOClock = false;

            widget.updateUI();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watchface);
        widget = (WatchfaceWidget) findViewById(R.id.watchface);
        registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        registerReceiver(mTimeInfoReceiver, intentFilter);
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);

        // Runs after the widget lookup, because it pushes the configuration and weather straight
        // into the widget.
        fakeInit();


        // Create GoogleApiClient
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // Created on the main thread with no looper argument, so messages are handled on the UI
        // thread, where updateUI must run.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.d("Handler", "handleMessage" + msg.what);
                if(msg.what == WHAT_WATCHFACE_UPDATE || msg.what == WHAT_MINIDATA_UPDATE){
                    // A style or mini-data change turns the screen fully on so the new look is
                    // seen even when dimmed; a Handler on the same looper releases the lock 1500
                    // ms later.
                    final PowerManager.WakeLock wakeLock = mPowerManager.newWakeLock(
                            PowerManager.FULL_WAKE_LOCK |
                                    PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
                    wakeLock.acquire();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            wakeLock.release();
                        }
                    }, 1500);
                }
                widget.updateUI();
            }
        };

        // The subclass decides the shape; this can only run once the widget has been looked up.
        widget.setIsRound(getIsRound());
    }

    protected abstract boolean getIsRound();

    private void fakeInit(){
        // Initial values shown until a '/watchfaceconfig' item is applied; with
        // EVERY_WEATHER_UPDATE here, a differing weather item vibrates if no configuration item
        // was read first.
        curWidgetConfiguration = new WidgetConfiguration(WidgetConfiguration.TempFormat.C,
                WidgetConfiguration.TimeFormat.TWENTY_FOR,
                WidgetConfiguration.WidgetStyle.WHITE_TOP_BLACK_BOTTOM,
                WidgetConfiguration.VibrationStyle.EVERY_WEATHER_UPDATE,
                WidgetConfiguration.ClockFont.THIN,
                WidgetConfiguration.StandbyMode.ALL_BLACK,
                WidgetConfiguration.CustomMiniData.MINMAX_TEMPS);
        widget.updateConfiguration(curWidgetConfiguration);

        // updateWeatherFromDataMap compares each new item with the widget's last condition, so the
        // first weather item read is applied unless it equals this one.
        widget.updateWeatherCondition(WeatherCondition.Builder.weatherCondition()
                        .withWeather(WeatherCondition.Weather.BROKEN_CLOUDS_DAY)
                        .withTomorrowWeather(WeatherCondition.Weather.BROKEN_CLOUDS_DAY)
                        .withTheDayAfterTomorrowWeather(WeatherCondition.Weather.BROKEN_CLOUDS_DAY)
                        .withCurTempC(-1)
                        .withMinTempC(-1)
                        .withMaxTempC(999)
                        .withHumidity(-1)
                        .withPressure(-1)
                        .withSunrise(-1)
                        .withSunset(-1)
                        .build()
        );
    }


    @Override
    protected void onPause() {
        super.onPause();
        // While paused, the widget draws in its dimmed form until onResume clears the flag.
        widget.setDimmed(true);
        widget.updateUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        widget.setDimmed(false);
        widget.updateUI();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs when the activity returns from the background; the client is
        // disconnected only in onDestroy, so it connects only if not already connected.
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mGoogleApiClient && mGoogleApiClient.isConnected()) {
            Wearable.DataApi.removeListener(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        } else if (null != mGoogleApiClient) {
            // Still connecting: disconnecting ends it, so no listener is added to this activity.
            mGoogleApiClient.disconnect();
        }

        unregisterReceiver(mBatInfoReceiver);
        unregisterReceiver(mTimeInfoReceiver);
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        // The event buffer is ignored: every change re-reads all data items, so one event
        // reapplies both configuration and weather.
        retrieveAllConfigParameters();
    }

    private void updateWeatherFromDataMap(DataMap dm) {
        WeatherCondition weatherCondition = WeatherCondition.fromDataMap(dm);
        // Weather equal to what is shown causes no vibration and no redraw; this relies on
        // WeatherCondition.equals.
        if (!weatherCondition.equals(widget.getLastWeatherCondition())) {
            if (WidgetConfiguration.VibrationStyle.EVERY_WEATHER_UPDATE.equals(curWidgetConfiguration.getVibrationStyle()))
                vibrate();

            widget.updateWeatherCondition(weatherCondition);
            // The widget already holds the new condition when the message is sent, so the redraw
            // shows it.
            mHandler.sendEmptyMessage(WHAT_WEATHER_UPDATE);
        }

    }

    private void vibrate(){
        // The pattern starts at once, buzzes 500 ms, pauses 250 ms and buzzes 300 ms; -1 plays it
        // once without repeating.
        mVibrator.vibrate(new long[]{0, 500, 250, 300}, -1);
    }

    private void updateWatchfaceConfigFromDataMap(DataMap dataMap){
        curWidgetConfiguration = new WidgetConfiguration(dataMap);

        // Example: if the widget draws and holds WHITE_TOP_BLACK_BOTTOM and the item names another
        // style, the result is WHAT_WATCHFACE_UPDATE. The same style with different mini data
        // gives WHAT_MINIDATA_UPDATE. Anything else gives WHAT_CONF_UPDATE, which redraws without
        // waking.
        int what = WHAT_CONF_UPDATE;
        if(!curWidgetConfiguration.getWidgetStyle().equals(widget.getCurrentDrawnWidgetStyle()) &&
                !curWidgetConfiguration.getWidgetStyle().equals(widget.getCurrentWidgetStyle()))
            what = WHAT_WATCHFACE_UPDATE;
        else if(!widget.getCurrentDrawnMinidata().equals(curWidgetConfiguration.getMiniDataType())){
            what = WHAT_MINIDATA_UPDATE;
        }

        // Comparison first, then apply, so the checks above see the widget's values from before
        // this item.
        widget.updateConfiguration(curWidgetConfiguration);
        mHandler.sendEmptyMessage(what);
    }

    private void retrieveAllConfigParameters(){
        PendingResult<DataItemBuffer> results = Wearable.DataApi.getDataItems(mGoogleApiClient);
        results.setResultCallback(new ResultCallback<DataItemBuffer>() {
            @Override
            public void onResult(DataItemBuffer dataItems) {
                if (dataItems.getStatus().isSuccess()) {
                    DataMap weather = null;
                    final int items = dataItems.getCount();
                    for (int i = 0; i < items; i++) {
                        DataItem dataItem = dataItems.get(i);
                        // Paths match case-insensitively and other paths are ignored. The weather
                        // applies after the configuration, so it meets the user's vibration setting.
                        if("/weather".equalsIgnoreCase(dataItem.getUri().getPath())) {
                            weather = DataMap.fromByteArray(dataItem.getData());
                        }else if("/watchfaceconfig".equalsIgnoreCase(dataItem.getUri().getPath()))
                            updateWatchfaceConfigFromDataMap(DataMap.fromByteArray(dataItem.getData()));
                    }
                    if (weather != null) updateWeatherFromDataMap(weather);
                }
                // Closed on failure too, since the buffer holds the data items until it is closed.
                dataItems.close();
            }
        });
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The listener is added only once connected and is removed in onDestroy; the initial read
        // covers items that existed before the listener.
        Wearable.DataApi.addListener(mGoogleApiClient, this);
        retrieveAllConfigParameters();
        Log.d("ASD", "onConnected " + bundle + mGoogleApiClient.isConnected());
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d("ASD", "onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("ASD", "onConnectionFailed");
    }
}
