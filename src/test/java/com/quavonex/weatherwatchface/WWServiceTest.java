package com.quavonex.weatherwatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataLayerReset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.quavonex.facescollection.library.WatchScreen;
import com.quavonex.facescollection.library.beans.MoonPhase;
import com.quavonex.facescollection.library.beans.UserConfiguration;
import com.quavonex.facescollection.library.beans.WeatherCondition;
import com.quavonex.facescollection.library.beans.WeatherDataHolder;
import com.quavonex.wearsync.WearDataSync;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class WWServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final GoogleApiClient phone = new GoogleApiClient.Builder(context).addApi(Wearable.API).build();

    static WeatherDataHolder weather(float current) {
        return new WeatherDataHolder.Builder().curTemp(current).minTemp(current - 5).maxTemp(current + 5).todayWeather(WeatherCondition.CLEAR_SKY_DAY)
                .tomorrowWeather(WeatherCondition.RAIN_DAY).dayAfterTomorrowWeather(WeatherCondition.RAIN_DAY)
                .thirdDayWeather(WeatherCondition.RAIN_DAY).moonPhase(MoonPhase.values()[0]).sunrise(new Date()).sunset(new Date()).build();
    }

    /** Starts the watch face as a watch does and gives its engine a screen. */
    static WatchScreen startFace() {
        WWService service = Robolectric.buildService(WWService.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        WatchScreen screen = new WatchScreen(320);
        engine.onCreate(screen);
        engine.onSurfaceCreated(screen);
        engine.onSurfaceChanged(screen, PixelFormat.RGBA_8888, 320, 320);
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @After
    public void tearDown() {
        Timber.uprootAll();
    }

    @Test
    public void theFaceDrawsThePhonesDataAndKeepsItForTheNextStart() {
        DataLayerReset.clear();
        List<String> log = new ArrayList<>();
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
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), screen.texts.get(0));
        assertEquals("68°F", screen.texts.get(2));

        WearDataSync.putWeather(phone, weather(25));
        PutDataMapRequest other = PutDataMapRequest.create("/somethingElse");
        other.getDataMap().putAll(new DataMap());
        Wearable.DataApi.putDataItem(phone, other.asPutDataRequest());
        ShadowLooper.idleMainLooper();
        assertEquals("77°F", screen.texts.get(2));
        assertTrue(log.contains("onUnknownPathUpdate: Path: /somethingElse"));

        DataLayerReset.clear();
        assertEquals("77°F", startFace().texts.get(2));
    }
}
