/*
 * Tests the weather watch face service end to end under Robolectric. Data items are put through a
 * client acting as the phone, then the face is started through the wallpaper engine lifecycle, and
 * the texts it draws on a WatchScreen are checked. weather builds the forecast items, and
 * startFace runs the engine's create and surface callbacks, then drains the main looper so the
 * data reads it posted finish before any assert. After each later put or broadcast the tests idle
 * the looper again, and each test first clears the data layer so it starts from its own items.
 */
package com.quavonex.weatherwatchface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.os.Vibrator;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.watchface.CanvasWatchFaceService;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataLayerReset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.quavonex.facescollection.library.WatchScreen;
import com.quavonex.facescollection.library.beans.MoonPhase;
import com.quavonex.facescollection.library.beans.UserConfiguration;
import com.quavonex.facescollection.library.beans.WearVibration;
import com.quavonex.facescollection.library.beans.WeatherCondition;
import com.quavonex.facescollection.library.beans.WeatherDataHolder;
import com.quavonex.wearsync.WearDataSync;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVibrator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class WWServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The client the tests put data items through, as the phone would; the started face reads
     * those items back from the same data layer.
     */
    private final GoogleApiClient phone = new GoogleApiClient.Builder(context).addApi(Wearable.API).build();

    /**
     * Builds a forecast around one current temperature, with the min five below and the max five
     * above, so weather(20) gives 15, 20 and 25. The conditions, the first moon phase, and a
     * sunrise and sunset at the current moment are fixed.
     */
    static WeatherDataHolder weather(float current) {
        return new WeatherDataHolder.Builder().curTemp(current).minTemp(current - 5).maxTemp(current + 5).todayWeather(WeatherCondition.CLEAR_SKY_DAY)
                .tomorrowWeather(WeatherCondition.RAIN_DAY).dayAfterTomorrowWeather(WeatherCondition.RAIN_DAY)
                .thirdDayWeather(WeatherCondition.RAIN_DAY).moonPhase(MoonPhase.values()[0]).sunrise(new Date()).sunset(new Date()).build();
    }

    /** Starts the watch face as a watch does and gives its engine a screen. */
    static WatchScreen startFace() {
        WatchScreen screen = new WatchScreen(320);
        startFace(screen);
        return screen;
    }

    /**
     * The engine needs onCreate before its surface callbacks, and the 320 by 320 size passed to
     * onSurfaceChanged matches the WatchScreen. Idling the main looper runs the work the engine
     * posted, so callers see a drawn frame on return.
     */
    private static WallpaperService.Engine startFace(WatchScreen screen) {
        WWService service = Robolectric.buildService(WWService.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(screen);
        engine.onSurfaceCreated(screen);
        engine.onSurfaceChanged(screen, PixelFormat.RGBA_8888, 320, 320);
        ShadowLooper.idleMainLooper();
        return engine;
    }

    @After
    public void tearDown() {
        // Removes every Timber tree a test planted, so one test's log-collecting tree does not
        // keep receiving messages in the next test.
        Timber.uprootAll();
    }

    @Test
    public void theFaceDrawsThePhonesDataAndKeepsItForTheNextStart() {
        DataLayerReset.clear();
        List<String> log = new ArrayList<>();
        // Collects each debug message formatted with its arguments, so the test can look for the
        // line logged for an unknown path.
        Timber.plant(new Timber.HollowTree() {
            @Override
            public void d(String message, Object... args) {
                log.add(String.format(message, args));
            }
        });
        WearDataSync.putUserConfiguration(phone, new UserConfiguration(UserConfiguration.HoursFormat.H24,
                UserConfiguration.TempFormat.FAHRENHEIT, UserConfiguration.StandbyMode.NORMAL));
        WearDataSync.putWeather(phone, weather(20));
        WearDataSync.putFlavor(phone, "allwhite");

        WatchScreen screen = startFace();
        // Index 0 holds the time, which matches the HH:mm pattern under H24. Index 2 holds the
        // current temperature: 20 °C is shown as 20 × 9/5 + 32 = 68 °F.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), screen.texts.get(0));
        assertEquals("68°F", screen.texts.get(2));

        WearDataSync.putWeather(phone, weather(25));
        // An item on a path the face does not handle; it must be logged and ignored, while the new
        // weather of 25 shows as 25 × 9/5 + 32 = 77 °F.
        PutDataMapRequest other = PutDataMapRequest.create("/somethingElse");
        other.getDataMap().putAll(new DataMap());
        Wearable.DataApi.putDataItem(phone, other.asPutDataRequest());
        ShadowLooper.idleMainLooper();
        assertEquals("77°F", screen.texts.get(2));
        assertTrue(log.contains("onUnknownPathUpdate: Path: /somethingElse"));

        // With the data layer emptied, a fresh start can only show 77°F if the face kept the last
        // weather it received.
        DataLayerReset.clear();
        assertEquals("77°F", startFace().texts.get(2));
    }

    @Test
    @Config(instrumentedPackages = "com.quavonex.facescollection.library.BaseFaceService")
    public void standbyAllBlackTheWatchsBatteryAndTheWearVibrations() {
        DataLayerReset.clear();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        WearDataSync.putUserConfiguration(phone, new UserConfiguration(UserConfiguration.HoursFormat.H24,
                UserConfiguration.TempFormat.CELSIUS, UserConfiguration.StandbyMode.ALL_BLACK));
        WearDataSync.putUserOverrides(phone, new HashMap<>(Collections.singletonMap("wearBatteryVisible", "true")));
        WearDataSync.putWearVibration(phone, WearVibration.EVERY_WEATHER_UPDATE);
        WeatherDataHolder twenty = weather(20);
        WearDataSync.putWeather(phone, twenty);
        WatchScreen screen = new WatchScreen(320);
        WallpaperService.Engine engine = startFace(screen);
        // With EVERY_WEATHER_UPDATE set, the weather item read at start makes the face vibrate
        // with this pattern.
        assertArrayEquals("a new weather item", new long[]{0, 500, 250, 300}, shadowOf(vibrator).getPattern());

        // In ALL_BLACK standby the ambient frame draws no texts at all. Leaving ambient draws the
        // normal face again, with the temperature in Celsius.
        engine.onCommand(CanvasWatchFaceService.COMMAND_ENTER_AMBIENT, 0, 0, 0, null, false);
        assertTrue(screen.texts.isEmpty());
        engine.onCommand(CanvasWatchFaceService.COMMAND_EXIT_AMBIENT, 0, 0, 0, null, false);
        assertEquals("20°C", screen.texts.get(2));
        // Level 40 on a scale of 50 is 40 / 50 = 80%, shown at index 5 because wearBatteryVisible
        // was overridden to true.
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 40).putExtra("scale", 50));
        ShadowLooper.idleMainLooper();
        assertEquals("Watch 80%", screen.texts.get(5));

        // Clears the recorded pattern so that only vibrations from this second start are seen.
        ShadowVibrator.reset();
        startFace(new WatchScreen(320));
        WearDataSync.putWeather(phone, twenty);
        ShadowLooper.idleMainLooper();
        assertNull("the kept weather read back, then the same weather again", shadowOf(vibrator).getPattern());

        WearDataSync.putWearVibration(phone, WearVibration.EVERY_HOUR);
        ShadowLooper.idleMainLooper();
        WearDataSync.putWeather(phone, weather(25));
        ShadowLooper.idleMainLooper();
        // The first tick comes one minute (60,000 ms) before the full hour and must not vibrate.
        // The tick exactly on the hour must vibrate, now that EVERY_HOUR is set and the weather of
        // 25 has arrived since the last vibration.
        Calendar fullHour = Calendar.getInstance();
        fullHour.set(2026, Calendar.DECEMBER, 12, 9, 0, 0);
        SystemClock.setCurrentTimeMillis(fullHour.getTimeInMillis() - 60_000);
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(vibrator).getPattern());
        SystemClock.setCurrentTimeMillis(fullHour.getTimeInMillis());
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertArrayEquals("the tick of a full hour", new long[]{0, 500, 250, 300}, shadowOf(vibrator).getPattern());
    }
}
