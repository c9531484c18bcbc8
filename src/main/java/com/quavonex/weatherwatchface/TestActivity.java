/*
 * A test screen that sends sample weather data and watch-face settings to paired wearables through
 * the Wearable Data API. onCreate starts connecting a GoogleApiClient, and the two send buttons
 * are wired only in onConnected, so neither does anything before a connection exists. Each send
 * builds a PutDataMapRequest at a fixed path ("/weather" or "/watchfaceconfig"), fills it from the
 * form, and puts it asynchronously; a toast then reports the result. The activity also starts
 * WeatherUpdaterService when it is created and disconnects the client in onDestroy.
 */
package com.quavonex.weatherwatchface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.quavonex.weatherwatchface.common.WeatherCondition;
import com.quavonex.weatherwatchface.common.WidgetConfiguration;

public class TestActivity extends Activity {
    private static final String TAG = "MainActivity";

    /**
     * Built and connected in onCreate, used by both send handlers, and disconnected in onDestroy.
     */
    private GoogleApiClient mGoogleApiClient;

    private EditText etMinima;
    private EditText etMassima;
    private EditText etCorrente;
    private Spinner spinner;

    private RadioGroup rgHourFormat;
    private RadioGroup rgTempFormat;
    private RadioGroup rgFont;
    private RadioGroup rgVibrator;
    private RadioGroup rgWatchStyle;


    /**
     * Called from onConnected, so it can run again after a reconnect; setOnClickListener replaces
     * the previous handler rather than adding another.
     */
    private void initMeteoStuff() {

        etMinima = (EditText) findViewById(R.id.et_minima);
        etMassima = (EditText) findViewById(R.id.et_massima);
        etCorrente = (EditText) findViewById(R.id.et_corrente);
        spinner = (Spinner) findViewById(R.id.meteo_spinner);
        // The adapter lists Weather.values() in declaration order, so the selected position
        // indexes straight back into values() when sending.
        spinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, WeatherCondition.Weather.values()));
        findViewById(R.id.btn_meteo_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Data items are keyed by path, so each send to "/weather" replaces this device's
                // previous weather item.
                PutDataMapRequest dataMap = PutDataMapRequest.create("/weather");
                // Each temperature field must hold an integer. Empty or non-numeric text sends
                // nothing and says so.
                try {
                // Copies the entries of the condition's own DataMap into the request's map.
                dataMap.getDataMap().putAll(
                        WeatherCondition.Builder.weatherCondition()
                                .withWeather(WeatherCondition.Weather.values()[spinner.getSelectedItemPosition()])
                                .withMinTempC(Integer.parseInt(etMinima.getText().toString()))
                                .withMaxTempC(Integer.parseInt(etMassima.getText().toString()))
                                .withCurTempC(Integer.parseInt(etCorrente.getText().toString())).build().getDataMap());
                } catch (NumberFormatException e) {
                    Toast.makeText(TestActivity.this, "Temperatures must be whole numbers", Toast.LENGTH_LONG).show();
                    return;
                }
                // Serialises the map; the bytes are logged below as text for inspection.
                PutDataRequest request = dataMap.asPutDataRequest();
                Log.d("ASDADS", new String(request.getData()));
                // putDataItem is asynchronous; the outcome arrives only in the callback below.
                PendingResult<DataApi.DataItemResult> pendingResult =
                        Wearable.DataApi.putDataItem(mGoogleApiClient, request);

                pendingResult.setResultCallback(new ResultCallback<DataApi.DataItemResult>() {

                    @Override
                    public void onResult(DataApi.DataItemResult dataItemResult) {
                        // getDataItem() can be null, for example when the put fails; the toast
                        // then shows "null" in place of a URI.
                        Toast.makeText(TestActivity.this, "Success: " + dataItemResult.getStatus().isSuccess() + " - Data item set: " + (dataItemResult.getDataItem() == null ? null : dataItemResult.getDataItem().getUri()), Toast.LENGTH_LONG).show();
                    }
                });

            }
        });
    }

    /**
     * Also called from onConnected; reads the five radio groups each time the options button is
     * tapped.
     */
    private void initWidgetStuff() {

        rgHourFormat = (RadioGroup) findViewById(R.id.radio_hourformat);
        rgTempFormat = (RadioGroup) findViewById(R.id.radio_tempformat);
        rgFont = (RadioGroup) findViewById(R.id.radio_font);
        rgVibrator = (RadioGroup) findViewById(R.id.radio_vibrator);
        rgWatchStyle = (RadioGroup) findViewById(R.id.radio_watchstyle);

        findViewById(R.id.btn_send_options).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //////TIME
                WidgetConfiguration.TimeFormat tf=WidgetConfiguration.TimeFormat.TWELVE;
                // Only the 24-hour button switches to TWENTY_FOR; any other checked id, or none
                // (-1), keeps TWELVE.
                if(rgHourFormat.getCheckedRadioButtonId()==R.id.radiobutton_24hour)
                    tf=WidgetConfiguration.TimeFormat.TWENTY_FOR;

                //////TEMPERATURE
                WidgetConfiguration.TempFormat tempFormat=WidgetConfiguration.TempFormat.C;
                // Only the Fahrenheit button gives F; otherwise Celsius.
                if(rgTempFormat.getCheckedRadioButtonId()==R.id.radiobutton_fahreneit)
                    tempFormat=WidgetConfiguration.TempFormat.F;

                //////FONT
                WidgetConfiguration.ClockFont font= WidgetConfiguration.ClockFont.THIN;
               // Only the light-font button gives LIGHT; otherwise THIN.
               if(rgFont.getCheckedRadioButtonId()==R.id.radiobutton_font_light)
                   font=WidgetConfiguration.ClockFont.LIGHT;

                //////VIBRATOR STYLE
                WidgetConfiguration.VibrationStyle vibrationStyle= WidgetConfiguration.VibrationStyle.NEVER;
                // A three-way choice: the o'clock button gives EVERY_HOUR, the weather-update
                // button gives EVERY_WEATHER_UPDATE, and anything else gives NEVER.
                if(rgVibrator.getCheckedRadioButtonId()==R.id.radiobutton_vibrator_oclock)
                    vibrationStyle= WidgetConfiguration.VibrationStyle.EVERY_HOUR;
                else if(rgVibrator.getCheckedRadioButtonId()==R.id.radiobutton_vibrator_weatherupdate)
                    vibrationStyle= WidgetConfiguration.VibrationStyle.EVERY_WEATHER_UPDATE;

                ////////WATCHFACE STYLE
                WidgetConfiguration.WidgetStyle ws=WidgetConfiguration.WidgetStyle.ALL_BLACK;
                // A checked id matching none of the cases, including -1, leaves ALL_BLACK in
                // place.
                switch (rgWatchStyle.getCheckedRadioButtonId()) {
                    case R.id.radiobutton_watchtyle_allblack:
                        ws = WidgetConfiguration.WidgetStyle.ALL_BLACK;
                        break;
                    case R.id.radiobutton_watchtyle_allwhite:
                        ws = WidgetConfiguration.WidgetStyle.ALL_WHITE;
                        break;
                    case R.id.radiobutton_watchtyle_whitetop:
                        ws = WidgetConfiguration.WidgetStyle.WHITE_TOP_BLACK_BOTTOM;
                        break;
                    case R.id.radiobutton_watchtyle_whitebottom:
                        ws = WidgetConfiguration.WidgetStyle.WHITE_BOTTOM_BLACK_TOP;
                        break;
                }



                // Arguments follow the constructor's order: temperature format, time format,
                // style, vibration, font, then a fixed ALL_BLACK standby mode and null for the
                // last value.
                WidgetConfiguration conf= new WidgetConfiguration(
                        tempFormat,
                        tf,
                        ws,
                        vibrationStyle,
                        font, WidgetConfiguration.StandbyMode.ALL_BLACK, null);

                // As with "/weather", each send replaces the previous configuration item at this
                // path.
                PutDataMapRequest dataMap = PutDataMapRequest.create("/watchfaceconfig");
                dataMap.getDataMap().putAll(
                        conf.toDataMap());
                PutDataRequest request = dataMap.asPutDataRequest();

                PendingResult<DataApi.DataItemResult> pendingResult =
                        Wearable.DataApi.putDataItem(mGoogleApiClient, request);

                pendingResult.setResultCallback(new ResultCallback<DataApi.DataItemResult>() {

                    @Override
                    public void onResult(DataApi.DataItemResult dataItemResult) {
                        Toast.makeText(TestActivity.this, "Success: " + dataItemResult.getStatus().isSuccess() + " - Data item set: " + (dataItemResult.getDataItem() == null ? null : dataItemResult.getDataItem().getUri()), Toast.LENGTH_LONG).show();

                    }
                });


            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        // The connection callbacks control the screen: the forms become active only after
        // onConnected, while suspension and failure are just logged.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        Log.d(TAG, "onConnected: " + connectionHint);
                        // Wiring the buttons here means a click can never reach putDataItem with a
                        // client that has not connected yet.
                        initMeteoStuff();
                        initWidgetStuff();

                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        Log.d(TAG, "onConnectionSuspended: " + cause);
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        Log.d(TAG, "onConnectionFailed: " + result);
                    }
                })
                .addApi(Wearable.API)
                .build();

        // connect() returns at once; the result is reported through the callbacks registered
        // above.
        mGoogleApiClient.connect();

        // Started on every creation of this activity, independent of whether the client connects.
        startService(new Intent(this, WeatherUpdaterService.class));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the connection opened in onCreate.
        mGoogleApiClient.disconnect();
    }

}
