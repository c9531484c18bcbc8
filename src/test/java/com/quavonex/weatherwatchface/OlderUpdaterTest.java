/*
 * Tests for the phone's test screen and for the weather updater service. They cover manual weather
 * and options sent to the data layer, weather fetched from OpenWeatherMap by default or from Yahoo
 * when chosen, nothing stored for an unknown place, and icon codes mapped to conditions. setUp
 * clears the data layer, grants fine location and sets a fresh GPS fix at 45.4642, 9.19. The local
 * servers register their answers under that place written with five decimals. runUpdater starts
 * the service once, waits through PhoneWork.runAndWait and reads back the weather item written to
 * "/weather".
 */
package com.quavonex.weatherwatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.google.android.gms.wearable.DataLayerReset;
import com.google.gson.Gson;
import com.quavonex.weatherwatchface.beans.WeatherUpdateInsight;
import com.quavonex.weatherwatchface.common.WeatherCondition;
import com.quavonex.weatherwatchface.common.WidgetConfiguration;
import com.google.android.gms.maps.model.LatLng;
import com.quavonex.weatherwatchface.weathers.openweathermap.CurrentWeather;
import com.quavonex.weatherwatchface.weathers.openweathermap.OpenWeatherReceiverAsyncTask;
import com.quavonex.weatherwatchface.weathers.yahoo.YahooWeatherResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.simpleframework.xml.core.Persister;

import java.text.SimpleDateFormat;
import java.util.Locale;

import standin.FlickrPlacesServer;
import standin.OpenWeatherMapServer;
import standin.YahooFeedServer;

@RunWith(RobolectricTestRunner.class)
public class OlderUpdaterTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        DataLayerReset.clear();
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.4642);
        here.setLongitude(9.19);
        // The fix is stamped with the current time so it counts as fresh.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * Builds one forecast day. The id is always 500, so only the icon tells the days apart: 01d,
     * 10d, 13n and 50d come back as clear day, rain day, snow night and mist day.
     */
    private static String day(int min, int max, String icon) {
        return "{\"temp\":{\"min\":" + min + ",\"max\":" + max + "},\"weather\":[{\"id\":500,\"icon\":\"" + icon + "\"}]}";
    }

    private WeatherCondition runUpdater() throws InterruptedException {
        // The service gets start id 1 with no intent; the weather it writes to "/weather" is
        // decoded as a WeatherCondition.
        PhoneWork.runAndWait(() -> Robolectric.buildService(WeatherUpdaterService.class).create().startCommand(0, 1));
        return WeatherCondition.fromDataMap(PhoneWork.item("/weather"));
    }

    @Test
    public void theTestScreenSendsWeatherAndOptionsAndStartsTheUpdater() {
        shadowOf(context).clearStartedServices(); // the Application's start has started the battery updater
        // Setting up the test screen is expected to start the weather updater.
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(WeatherUpdaterService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        ((Spinner) activity.findViewById(R.id.meteo_spinner)).setSelection(WeatherCondition.Weather.SNOW_NIGHT.ordinal());
        ((EditText) activity.findViewById(R.id.et_massima)).setText("1");
        ((EditText) activity.findViewById(R.id.et_minima)).setText("-4");
        activity.findViewById(R.id.btn_meteo_send).performClick();
        // The current temperature is still empty, so sending is refused with a toast and nothing
        // reaches "/weather".
        assertEquals("Temperatures must be whole numbers", ShadowToast.getTextOfLatestToast());
        assertNull(PhoneWork.item("/weather"));
        ((EditText) activity.findViewById(R.id.et_corrente)).setText("-2");
        activity.findViewById(R.id.btn_meteo_send).performClick();
        ShadowLooper.idleMainLooper();
        // Once all three fields hold whole numbers, the weather and the three temperatures arrive
        // unchanged.
        WeatherCondition sent = WeatherCondition.fromDataMap(PhoneWork.item("/weather"));
        assertEquals(WeatherCondition.Weather.SNOW_NIGHT, sent.getWeather());
        assertEquals(-2, sent.getCurTempC());
        assertEquals(1, sent.getMaxTempC());
        assertEquals(-4, sent.getMinTempC());

        ((RadioButton) activity.findViewById(R.id.radiobutton_24hour)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.radiobutton_fahreneit)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.radiobutton_vibrator_weatherupdate)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.radiobutton_watchtyle_whitetop)).setChecked(true);
        // The options are read back from "/watchfaceconfig" and checked against each radio button
        // checked above.
        activity.findViewById(R.id.btn_send_options).performClick();
        ShadowLooper.idleMainLooper();
        WidgetConfiguration options = new WidgetConfiguration(PhoneWork.item("/watchfaceconfig"));
        assertEquals(WidgetConfiguration.TimeFormat.TWENTY_FOR, options.getTimeFormat());
        assertEquals(WidgetConfiguration.TempFormat.F, options.getTemperatureFormat());
        assertEquals(WidgetConfiguration.ClockFont.THIN, options.getClockFont());
        assertEquals(WidgetConfiguration.VibrationStyle.EVERY_WEATHER_UPDATE, options.getVibrationStyle());
        assertEquals(WidgetConfiguration.WidgetStyle.WHITE_TOP_BLACK_BOTTOM, options.getWidgetStyle());
    }

    @Test
    public void theUpdaterFetchesFromOpenWeatherMapByDefault() throws Exception {
        try (OpenWeatherMapServer server = new OpenWeatherMapServer()) {
            // The place key is the fix written with five decimals, so 45.4642 becomes "45.46420".
            // The current answer is followed by five forecast days.
            server.putPlace("45.46420", "9.19000",
                    "{\"main\":{\"temp\":21.9,\"pressure\":1012,\"humidity\":40},\"weather\":[{\"id\":800,\"icon\":\"01n\"}],\"sys\":{\"sunrise\":1796971260,\"sunset\":1797003720}}",
                    day(15, 24, "01d"), day(12, 20, "10d"), day(10, 18, "13n"), day(9, 17, "50d"), day(9, 16, "04d"));

            WeatherCondition weather = runUpdater();

            // The current 21.9 comes back as 21, so it is cut rather than rounded. Max 24 and min
            // 15 come from the first forecast day, and the current icon 01n gives a clear night.
            assertEquals(21, weather.getCurTempC());
            assertEquals(24, weather.getMaxTempC());
            assertEquals(15, weather.getMinTempC());
            assertEquals(WeatherCondition.Weather.CLEAR_SKY_NIGHT, weather.getWeather());
            // Tomorrow's weather comes from the second forecast day (10d), and each later day
            // shifts by one. The fifth day, 04d, is never checked.
            assertEquals(WeatherCondition.Weather.RAIN_DAY, weather.getTomorrowWeather());
            assertEquals(WeatherCondition.Weather.SNOW_NIGHT, weather.getTheDayAfterTomorrowWeather());
            assertEquals(WeatherCondition.Weather.MIST_DAY, weather.getThirdDayWeather());
            // The updater also stores the result with its provider and place; this is the snapshot
            // behind the last-weather dialog.
            WeatherUpdateInsight insight = new MyPreferencesManager(context).getLastWeatherUpdateInsight();
            assertEquals(MyPreferencesManager.WeatherProvider.OPENWEATHER, insight.getProvider());
            assertEquals(21, insight.getWeatherCondition().getCurTempC());
            assertEquals(45.4642, insight.getLatLng().latitude, 1e-4);
        }
    }

    @Test
    public void theUpdaterFetchesFromYahooWhenChosen() throws Exception {
        new MyPreferencesManager(context).setWeatherProvider(MyPreferencesManager.WeatherProvider.YAHOO);
        Locale.setDefault(Locale.KOREA); // its am/pm markers aren't the feed's
        try (FlickrPlacesServer places = new FlickrPlacesServer(); YahooFeedServer feed = new YahooFeedServer()) {
            // The coordinates first resolve to a place id, and the weather feed is then answered
            // under that id.
            places.putPlace("45.46420", "9.19000", "718345");
            // The asserts read the first triple as low 12 and high 19, and the last code, 3200, as
            // one with no mapping that falls back to few clouds.
            feed.putPlace("718345", 18, 11, 62, 1009.5, "7:41 am", "4:42 pm",
                    new int[] {12, 19, 11}, new int[] {11, 17, 26}, new int[] {9, 15, 31}, new int[] {8, 14, 3200});

            WeatherCondition weather = runUpdater();

            assertEquals(18, weather.getCurTempC());
            assertEquals(19, weather.getMaxTempC());
            assertEquals(12, weather.getMinTempC());
            assertEquals(WeatherCondition.Weather.SHOWER_RAIN_DAY, weather.getWeather());
            assertEquals(WeatherCondition.Weather.BROKEN_CLOUDS_DAY, weather.getTomorrowWeather());
            assertEquals(WeatherCondition.Weather.CLEAR_SKY_NIGHT, weather.getTheDayAfterTomorrowWeather());
            assertEquals("an unlisted code shows few clouds", WeatherCondition.Weather.FEW_CLOUDS_DAY, weather.getThirdDayWeather());
            // The feed's "7:41 am" and "4:42 pm" must come back as 07:41 and 16:42 even with the
            // Korean default locale. Both sides are parsed with the same HH:mm pattern, so they
            // match as millisecond values.
            assertEquals(new SimpleDateFormat("HH:mm").parse("07:41").getTime(), weather.getSunrise());
            assertEquals(new SimpleDateFormat("HH:mm").parse("16:42").getTime(), weather.getSunset());
            assertEquals(MyPreferencesManager.WeatherProvider.YAHOO, new MyPreferencesManager(context).getLastWeatherUpdateInsight().getProvider());
        }
    }

    @Test
    public void anUnknownPlaceStoresNothing() throws Exception {
        try (OpenWeatherMapServer server = new OpenWeatherMapServer()) {
            // No place is registered, so the fetch fails and neither the data layer nor the
            // preferences get a result.
            PhoneWork.runAndWait(() -> Robolectric.buildService(WeatherUpdaterService.class).create().startCommand(0, 1));
            assertNull(PhoneWork.item("/weather"));
            assertNull(new MyPreferencesManager(context).getLastWeatherUpdateInsight());

            // the forecast is known, the current weather answers an error
            server.putPlace("45.46420", "9.19000", "{\"cod\":\"404\",\"message\":\"city not found\"}",
                    day(15, 24, "01d"), day(12, 20, "10d"), day(10, 18, "13n"), day(9, 17, "50d"));
            // The task returns null when the current weather answers an error, even though the
            // forecast is known. get() blocks until the task finishes.
            assertNull(new OpenWeatherReceiverAsyncTask().execute(new LatLng(45.4642, 9.19)).get());
        }
    }

    @Test
    public void iconCodesMapIgnoringCaseAndDefaultToAClearDay() {
        Gson gson = new Gson();
        // "09N" maps to night shower rain, so the letter's case is ignored. An unknown code such
        // as "99x", or no icon at all, falls back to a clear day.
        assertEquals(WeatherCondition.Weather.SHOWER_RAIN_NIGHT, gson.fromJson("{\"icon\":\"09N\"}", CurrentWeather.Weather.class).toWeatherCondition());
        assertEquals(WeatherCondition.Weather.THUNDERSTORM_DAY, gson.fromJson("{\"icon\":\"11d\"}", CurrentWeather.Weather.class).toWeatherCondition());
        assertEquals(WeatherCondition.Weather.CLEAR_SKY_DAY, gson.fromJson("{\"icon\":\"99x\"}", CurrentWeather.Weather.class).toWeatherCondition());
        assertEquals(WeatherCondition.Weather.CLEAR_SKY_DAY, gson.fromJson("{}", CurrentWeather.Weather.class).toWeatherCondition());
    }
}
