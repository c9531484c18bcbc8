/*
 * Tests the phone-side updater, which finds a place, fetches its forecast from a local
 * ForecastServer and puts location and weather items on the data layer. It also tests the
 * updater's choice of location, its alarm scheduling and the preferences it stores. Each test
 * starts with an empty data layer, location permissions granted and a server holding one forecast.
 * The geocoder shadow answers every reverse lookup with the same locality. startAsTheAlarmDoes
 * creates the service and delivers a start command through PhoneWork.runAndWait; the items are
 * then read back with PhoneWork.item and the snapshot with AppPreferences.
 */
package com.quavonex.weatherwatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.wearable.DataLayerReset;
import com.google.android.gms.wearable.DataMap;
import com.quavonex.facescollection.library.beans.LocationHolder;
import com.quavonex.facescollection.library.beans.WeatherCondition;
import com.quavonex.weatherwatchface.net.beans.WeatherSnapshot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import standin.ForecastServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WearUpdaterServiceTest.PlacesGeocoder.class)
public class WearUpdaterServiceTest {
    /**
     * A forecast response with a current condition and temperature, then four forecast days whose
     * codes, highs and lows the first test checks field by field.
     */
    private static final String MILAN = "{\"place\":{\"lat\":45.4642,\"lon\":9.19,\"name\":\"Milan\",\"woeid\":\"718345\"},"
            + "\"atmosphere\":{\"humidity\":71,\"visibility\":10,\"pressure\":1015},\"wind\":{\"speed\":3,\"direction\":180},"
            + "\"sunrise\":{\"local\":\"26-12-12 07:41\",\"unix\":1796971260},\"sunset\":{\"local\":\"26-12-12 16:42\",\"unix\":1797003720},"
            + "\"condition\":{\"code\":\"rain_day\",\"temp\":7.5},\"forecast\":[{\"code\":\"rain_day\",\"high\":9,\"low\":3},"
            + "{\"code\":\"snow_night\",\"high\":4,\"low\":-1},{\"code\":\"mist_day\",\"high\":6,\"low\":1},{\"code\":\"hail\",\"high\":8,\"low\":2}]}";

    /** The device's geocoder: every place is in Milan. */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        /**
         * Ignores the coordinates and maxResults and returns a single Italian address with its
         * locality set, so geocoding never depends on the host.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ITALY);
            address.setLocality("Milano");
            return Collections.singletonList(address);
        }
    }

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Built on the same application context as the service, so values set here are the ones the
     * service reads, and the snapshot it stores can be read back here.
     */
    private final AppPreferences prefs = new AppPreferences(context);
    private final ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(LocationManager.class));
    private ForecastServer server;

    @Before
    public void setUp() throws Exception {
        DataLayerReset.clear();
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        server = new ForecastServer();
        // The server answers only these coordinates, written with five decimals. A fixed location
        // of 45.4642, 9.19 matches them; any other place gets no forecast.
        server.putForecast("45.46420", "9.19000", MILAN);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Builds a fix with the given provider, position, accuracy in meters and time in epoch
     * milliseconds, the fields the location choice compares.
     */
    private static Location location(String provider, double lat, double lon, float accuracy, long time) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(accuracy);
        location.setTime(time);
        return location;
    }

    /**
     * create runs onCreate first. startCommand then runs inside PhoneWork.runAndWait, so the test
     * continues only once that work has finished.
     */
    private ServiceController<WearUpdaterService> startAsTheAlarmDoes() throws InterruptedException {
        ServiceController<WearUpdaterService> service = Robolectric.buildService(WearUpdaterService.class).create();
        PhoneWork.runAndWait(() -> service.startCommand(0, 1));
        return service;
    }

    @Test
    public void theFixedLocationIsGeocodedAndItsForecastReachesTheWatchAndIsStored() throws Exception {
        prefs.setFixedLocation(45.4642, 9.19);
        prefs.setWeatherProvider(WeatherProvider.YAHOO);

        ServiceController<WearUpdaterService> service = startAsTheAlarmDoes();

        LocationHolder place = LocationHolder.fromDataMap(PhoneWork.item("/location"));
        assertEquals(45.4642, place.getLatitude(), 1e-4);
        assertEquals(9.19, place.getLongitude(), 1e-4);
        DataMap weather = PhoneWork.item("/weather");
        // The current temperature comes from the condition, and the max and min come from the
        // first forecast day, 9 and 3. Each day's code is stored as the ordinal of the matching
        // WeatherCondition.
        assertEquals(7.5f, weather.getFloat("CURTEMPC"), 0f);
        assertEquals(9f, weather.getFloat("MAXTEMPC"), 0f);
        assertEquals(3f, weather.getFloat("MINTEMPC"), 0f);
        assertEquals(WeatherCondition.RAIN_DAY.ordinal(), weather.getInt("TODAYWEATHER"));
        assertEquals(WeatherCondition.SNOW_NIGHT.ordinal(), weather.getInt("TOMORROWWEATHER"));
        assertEquals(WeatherCondition.MIST_DAY.ordinal(), weather.getInt("DAYAFTERTOMORROWWEATHER"));
        assertEquals("an unknown code shows broken clouds", WeatherCondition.BROKEN_CLOUDS_DAY.ordinal(), weather.getInt("THIRDDAYWEATHER"));
        // The server keeps each request it received with its query values; the first request
        // carries the provider chosen in preferences and the package name.
        assertEquals("yahoo", server.getRequests().get(0).get("provider"));
        assertEquals("com.quavonex.weatherwatchface", server.getRequests().get(0).get("pname"));

        WeatherSnapshot snapshot = prefs.getLastUpdateInsight();
        assertEquals(WeatherProvider.YAHOO, snapshot.getProvider());
        assertEquals(7.5f, snapshot.getWeatherCondition().getCurTemp(), 0f);
        assertEquals(45.4642, snapshot.getLatLng().latitude, 1e-4);
        // After putting the items and storing the snapshot, the service stops itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void withoutAFreshLocationItWaitsForASingleUpdate() throws Exception {
        // The last known GPS fix is 16 minutes old, so no forecast is fetched at start. The
        // weather item appears only after a new fix is simulated.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER,
                location(LocationManager.GPS_PROVIDER, 45.4642, 9.19, 5f, System.currentTimeMillis() - 16 * 60 * 1000));

        startAsTheAlarmDoes();
        assertNull(PhoneWork.item("/weather"));

        // The fix is simulated inside runAndWait, so the fetch it triggers has finished before the
        // asserts run.
        PhoneWork.runAndWait(() -> locations.simulateLocation(location(LocationManager.GPS_PROVIDER, 45.4642, 9.19, 5f, System.currentTimeMillis())));

        assertEquals(7.5f, PhoneWork.item("/weather").getFloat("CURTEMPC"), 0f);
        // No provider is set in this test, so these are the default values: the one sent with the
        // request and the one recorded in the snapshot.
        assertEquals("openstreetmap", server.getRequests().get(0).get("provider"));
        assertEquals(WeatherProvider.OPENWEATHER, prefs.getLastUpdateInsight().getProvider());
    }

    @Test
    public void aFailedFetchStopsTheServiceWithNothingStored() throws Exception {
        // The server has no forecast for these coordinates, so the fetch fails. Nothing is put on
        // the data layer and no snapshot is stored, yet the service still stops itself.
        prefs.setFixedLocation(41.9028, 12.4964);

        ServiceController<WearUpdaterService> service = startAsTheAlarmDoes();

        assertNull(PhoneWork.item("/weather"));
        assertNull(prefs.getLastUpdateInsight());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void theMostAccurateFreshLocationWinsElseTheNewestStaleOne() {
        long now = System.currentTimeMillis();
        WearUpdaterService service = Robolectric.buildService(WearUpdaterService.class).create().get();
        // With a cutoff 60 s ago, both fixes are fresh and the more accurate one wins: the network
        // fix at 10 m beats the GPS fix at 50 m, giving latitude 2.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(LocationManager.GPS_PROVIDER, 1, 1, 50f, now - 1000));
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location(LocationManager.NETWORK_PROVIDER, 2, 2, 10f, now - 2000));
        assertEquals(2, service.getBestLastLocation(now - 60000).getLatitude(), 0);

        // Now both fixes are older than the cutoff, at 120 s and 180 s, so the newer GPS fix wins
        // despite its worse accuracy, giving latitude 1.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(LocationManager.GPS_PROVIDER, 1, 1, 50f, now - 120000));
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location(LocationManager.NETWORK_PROVIDER, 2, 2, 10f, now - 180000));
        assertEquals(1, service.getBestLastLocation(now - 60000).getLatitude(), 0);
    }

    @Test
    public void updatesRepeatAtTheIntervalAndBootReschedulesTheSavedOne() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(AlarmManager.class));
        // Six hours is 360 × 60 × 1000 = 21,600,000 ms between repeats on the elapsed-realtime
        // clock, and the alarm's pending intent starts WearUpdaterService.
        WearUpdaterService.scheduleUpdates(context, RefreshInterval.SIX_HOURS, true);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.type);
        assertEquals(360 * 60 * 1000L, alarm.interval);
        assertEquals(WearUpdaterService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // After a reboot the receiver schedules the interval saved in preferences, so saving
        // ONE_HOUR gives 60 × 60 × 1000 = 3,600,000 ms.
        prefs.setRefreshInterval(RefreshInterval.ONE_HOUR);
        new BootReceiver().onReceive(context, new android.content.Intent("android.intent.action.BOOT_COMPLETED"));
        assertEquals(60 * 60 * 1000L, alarms.getNextScheduledAlarm().interval);
    }

    @Test
    public void preferencesClampTheIntervalAndKeepTheFixedPlace() {
        // With nothing stored, the interval reads TWELVE_HOURS, and setting that same value
        // returns false because nothing is written.
        assertEquals(RefreshInterval.TWELVE_HOURS, prefs.getRefreshInterval());
        assertFalse("an unchanged interval is not written", prefs.setRefreshInterval(RefreshInterval.TWELVE_HOURS));
        // A raw stored value of 9 also reads back as TWELVE_HOURS rather than failing.
        context.getSharedPreferences("prefs", 0).edit().putInt("refresh", 9).commit();
        assertEquals(RefreshInterval.TWELVE_HOURS, prefs.getRefreshInterval());

        assertFalse(prefs.isUseFixedLocation());
        prefs.setFixedLocation(41.9028, 12.4964);
        assertTrue(prefs.isUseFixedLocation());
        // Clearing only turns the fixed location off; the saved coordinates can still be read.
        prefs.clearFixedLocation();
        assertFalse(prefs.isUseFixedLocation());
        assertEquals(41.9028, prefs.getFixedLocation().getLatitude(), 1e-4);
    }
}
