/*
 * Puts values into the shared data layer through WearDataSync's static put methods, reads every
 * item back and passes them to handleDataEvents. The dispatcher wraps a handler that records each
 * call. The tests check that each path reaches its own handler method with an equal value and that
 * an unchanged second pass calls nothing. They also check that every codec survives a trip through
 * bytes, that an unknown path falls back, and how RefreshLevel.escalate combines levels. The data
 * layer outlives each test, so it is emptied before every one.
 */
package com.quavonex.wearsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.PorterDuff;
import android.location.Address;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataLayerReset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;
import com.quavonex.codec.ConfigChangeDispatcher;
import com.quavonex.codec.ConfigValueHandler;
import com.quavonex.codec.DataConverter;
import com.quavonex.codec.RefreshLevel;
import com.quavonex.facescollection.library.beans.LocationHolder;
import com.quavonex.facescollection.library.beans.MoonPhase;
import com.quavonex.facescollection.library.beans.PhoneDisconnectedVibrations;
import com.quavonex.facescollection.library.beans.UserConfiguration;
import com.quavonex.facescollection.library.beans.WearVibration;
import com.quavonex.facescollection.library.beans.WeatherCondition;
import com.quavonex.facescollection.library.beans.WeatherDataHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WearDataSyncTest {
    /**
     * The tests never call connect on this client; it only addresses the data layer for the puts
     * and reads.
     */
    private final GoogleApiClient client = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(Wearable.API).build();

    @Before
    public void emptyDataLayer() {
        // Without this, items put by an earlier test would show up as changes here.
        DataLayerReset.clear();
    }

    /** Records each call; the weather asks for a redraw. */
    private static class RecordingHandler implements ConfigValueHandler {
        /**
         * A LinkedHashMap keyed by method: a later call for the same key replaces the value but
         * keeps its first position.
         */
        final Map<String, Object> calls = new LinkedHashMap<>();

        /**
         * Returns null for every method except onWeather, and escalate ignores null.
         */
        private RefreshLevel record(String method, Object value) {
            calls.put(method, value);
            return null;
        }

        @Override public RefreshLevel onOtherSetting(String path, Object value) { return record("other " + path, value); }
        @Override public RefreshLevel onWearVibration(WearVibration v) { return record("wearVibration", v); }
        @Override public RefreshLevel onWeather(WeatherDataHolder v) { record("weather", v); return RefreshLevel.REDRAW; }
        @Override public RefreshLevel onUserConfig(UserConfiguration v) { return record("userConfig", v); }
        @Override public RefreshLevel onPhoneBattery(float v) { return record("phoneBattery", v); }
        @Override public RefreshLevel onLocation(LocationHolder v) { return record("location", v); }
        @Override public RefreshLevel onOverlayMode(PorterDuff.Mode v) { return record("overlayMode", v); }
        @Override public RefreshLevel onOverlayColor(int v) { return record("overlayColor", v); }
        @Override public RefreshLevel onUserOverrides(HashMap<String, String> v) { return record("userOverrides", v); }
        @Override public RefreshLevel onFlavor(String v) { return record("flavor", v); }
        @Override public RefreshLevel onPhoneDisconnectedVibrations(PhoneDisconnectedVibrations v) { return record("phoneDisconnected", v); }
    }

    private static LocationHolder rome() {
        Address address = new Address(Locale.ITALY);
        address.setLocality("Roma");
        LocationHolder location = new LocationHolder(address);
        location.setLatitude(41.9);
        location.setLongitude(12.5);
        return location;
    }

    private static WeatherDataHolder weather() {
        return new WeatherDataHolder.Builder().sunrise(new Date(1000)).sunset(new Date(2000)).minTemp(10).curTemp(12.5f).maxTemp(18)
                .pressure(1013).humidity(60).todayWeather(WeatherCondition.RAIN_DAY).tomorrowWeather(WeatherCondition.SNOW_DAY)
                .dayAfterTomorrowWeather(WeatherCondition.MIST_NIGHT).thirdDayWeather(WeatherCondition.CLEAR_SKY_DAY)
                .moonPhase(MoonPhase.FULL_MOON).build();
    }

    /**
     * Reads all current items, not just the newest, so the reused WearDataSync instance decides
     * what counts as changed; the result is the combined refresh level.
     */
    private RefreshLevel sync(WearDataSync sync, RecordingHandler handler) {
        return sync.handleDataEvents(Wearable.DataApi.getDataItems(client).await(), new ConfigChangeDispatcher(handler));
    }

    @Test
    public void handsEachChangedValueToItsHandlerMethod() {
        UserConfiguration configuration = new UserConfiguration(UserConfiguration.HoursFormat.H12,
                UserConfiguration.TempFormat.FAHRENHEIT, UserConfiguration.StandbyMode.NORMAL);
        HashMap<String, String> overrides = new HashMap<>();
        overrides.put("fontOra", "Roboto-Light.ttf");
        WearDataSync.putUserConfiguration(client, configuration);
        WearDataSync.putWeather(client, weather());
        WearDataSync.putPhoneBattery(client, 0.5f);
        WearDataSync.putLocation(client, rome());
        WearDataSync.putWearVibration(client, WearVibration.EVERY_HOUR);
        WearDataSync.putOverlayPorterDuff(client, PorterDuff.Mode.MULTIPLY);
        WearDataSync.putOverlayColor(client, 0xff00ff00);
        WearDataSync.putUserOverrides(client, overrides);
        WearDataSync.putFlavor(client, "custom11");
        WearDataSync.putPhoneDisconnectedVibrations(client, PhoneDisconnectedVibrations.THREE);

        WearDataSync sync = new WearDataSync();
        RecordingHandler handler = new RecordingHandler();
        // REDRAW comes only from onWeather, since the other nine methods return null.
        assertEquals(RefreshLevel.REDRAW, sync(sync, handler));
        assertEquals(configuration, handler.calls.get("userConfig"));
        assertEquals(weather(), handler.calls.get("weather"));
        assertEquals(0.5f, handler.calls.get("phoneBattery"));
        assertEquals(rome(), handler.calls.get("location"));
        assertSame(WearVibration.EVERY_HOUR, handler.calls.get("wearVibration"));
        assertSame(PorterDuff.Mode.MULTIPLY, handler.calls.get("overlayMode"));
        assertEquals(0xff00ff00, handler.calls.get("overlayColor"));
        assertEquals(overrides, handler.calls.get("userOverrides"));
        assertEquals("custom11", handler.calls.get("flavor"));
        assertSame(PhoneDisconnectedVibrations.THREE, handler.calls.get("phoneDisconnected"));
        // Ten puts reach ten different handler keys.
        assertEquals(10, handler.calls.size());

        handler.calls.clear();
        // The same sync object sees the same items again and delivers none of them.
        assertEquals("nothing changed", RefreshLevel.NO_ACTION, sync(sync, handler));
        assertTrue(handler.calls.isEmpty());

        // The flavor changes value and is delivered. The weather is put again with an equal value
        // and is not delivered, so the level stays NO_ACTION.
        WearDataSync.putFlavor(client, "custom12");
        WearDataSync.putWeather(client, weather());
        assertEquals(RefreshLevel.NO_ACTION, sync(sync, handler));
        assertEquals(1, handler.calls.size());
        assertEquals("custom12", handler.calls.get("flavor"));
    }

    private static <T> T roundTrip(DataConverter<T> codec, T value) {
        // Encodes to a DataMap, turns it into bytes and parses them back before decoding, so a
        // codec can only rely on what DataMap keeps in serialized form.
        return codec.decode(DataMap.fromByteArray(codec.encode(value).toByteArray()));
    }

    @Test
    public void everyCodecRoundTripsItsValue() {
        // Enum values decode to the very same constants.
        assertSame(WearVibration.EVERY_WEATHER_UPDATE, roundTrip(WearDataSync.WEAR_VIBRATION_CODEC, WearVibration.EVERY_WEATHER_UPDATE));
        assertSame(PorterDuff.Mode.SCREEN, roundTrip(WearDataSync.OVERLAY_PORTER_DUFF_CODEC, PorterDuff.Mode.SCREEN));
        UserConfiguration configuration = new UserConfiguration(UserConfiguration.HoursFormat.H24,
                UserConfiguration.TempFormat.FAHRENHEIT, UserConfiguration.StandbyMode.ALL_BLACK);
        assertEquals(configuration, roundTrip(WearDataSync.USER_CONFIGURATION_CODEC, configuration));
        assertEquals(rome(), roundTrip(WearDataSync.LOCATION_CODEC, rome()));
        assertEquals(weather(), roundTrip(WearDataSync.WEATHER_CODEC, weather()));
        HashMap<String, String> overrides = new HashMap<>();
        overrides.put("minMaxTemperatureVisibile", "true");
        overrides.put("sunriseSunsetVisible", "false");
        assertEquals(overrides, roundTrip(WearDataSync.USER_OVERRIDES_CODEC, overrides));
    }

    @Test
    public void anUnknownPathDecodesToTheDefaultAndGoesToOtherSetting() {
        DataMap data = new DataMap();
        data.putString("value", "x");
        // For a path it does not know, decode ignores the DataMap and returns the default it was
        // given.
        assertEquals("fallback", new WearDataSync().decode(data, "/unknown", "fallback"));

        RecordingHandler handler = new RecordingHandler();
        // The dispatcher passes an unknown path and its value to onOtherSetting and returns that
        // method's null as it is.
        assertNull(new ConfigChangeDispatcher(handler).apply("/unknown", 7));
        assertEquals(7, handler.calls.get("other /unknown"));
    }

    @Test
    public void escalateKeepsTheHigherLevelAndIgnoresNull() {
        // escalate returns the higher of the two levels, and the receiver itself when the argument
        // is null.
        assertEquals(RefreshLevel.REDRAW, RefreshLevel.NO_ACTION.escalate(RefreshLevel.REDRAW));
        assertEquals(RefreshLevel.REDRAW, RefreshLevel.REDRAW.escalate(RefreshLevel.NO_ACTION));
        assertEquals(RefreshLevel.NO_ACTION, RefreshLevel.NO_ACTION.escalate(null));
    }
}
