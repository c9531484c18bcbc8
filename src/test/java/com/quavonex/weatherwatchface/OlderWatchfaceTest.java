/*
 * Drives the rectangular and round watch face activities under Robolectric and checks what they
 * draw as items arrive on the wearable data layer. Each test writes weather or configuration maps
 * through a data API client built on the application context. It drains the main looper so the
 * faces' listeners run, then reads text, icon resources, visibilities, vibration patterns and wake
 * locks from the views and system-service shadows. The data layer is cleared before every test, so
 * only what a test puts is stored. Within a test, each assertion depends on the weather and
 * configuration put before it.
 */
package com.quavonex.weatherwatchface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataLayerReset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.quavonex.weatherwatchface.common.WeatherCondition;
import com.quavonex.weatherwatchface.common.WidgetConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class OlderWatchfaceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final GoogleApiClient phone = new GoogleApiClient.Builder(context).addApi(Wearable.API).build();

    @Before
    public void emptyDataLayer() {
        // Clears stored data items so a test sees none left by an earlier one; the round-face test
        // relies on this because it expects only the weather it puts itself.
        DataLayerReset.clear();
    }

    /**
     * Copies every entry of data into a new request at path and stores it, then drains the main
     * looper so the face's data listener has handled the change before the caller asserts.
     */
    private void put(String path, DataMap data) {
        PutDataMapRequest request = PutDataMapRequest.create(path);
        request.getDataMap().putAll(data);
        Wearable.DataApi.putDataItem(phone, request.asPutDataRequest());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds a night-rain condition in Celsius; the tests read these values back either unchanged
     * or converted to Fahrenheit.
     */
    private static WeatherCondition rain(int cur, int min, int max) {
        return WeatherCondition.Builder.weatherCondition().withWeather(WeatherCondition.Weather.RAIN_NIGHT)
                .withCurTempC(cur).withMinTempC(min).withMaxTempC(max).build();
    }

    private static String text(ActivityController<?> face, int id) {
        return ((TextView) face.get().findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the current weather icon drawable was created from, so it can be
     * compared with a Weather value's light resource.
     */
    private static int icon(ActivityController<?> face) {
        return shadowOf(((ImageView) face.get().findViewById(R.id.iv_weather_now)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheBuiltInConditionThenThePhonesWeatherAndConfiguration() {
        ActivityController<RectWatchface> face = Robolectric.buildActivity(RectWatchface.class).setup();
        // Drains posted work so the face finishes showing its built-in condition before it is
        // read.
        ShadowLooper.idleMainLooper();
        // Before any weather arrives, the face shows a day broken-clouds icon at -1°.
        assertEquals(WeatherCondition.Weather.BROKEN_CLOUDS_DAY.getLightRes(), icon(face));
        assertEquals("-1°", text(face, R.id.tv_weather_temperature_now));

        put("/weather", rain(20, 15, 25).getDataMap());
        assertEquals(WeatherCondition.Weather.RAIN_NIGHT.getLightRes(), icon(face));
        assertEquals("20°", text(face, R.id.tv_weather_temperature_now));
        assertEquals("15°", text(face, R.id.tv_mintemp));
        assertEquals("25°", text(face, R.id.tv_maxtemp));
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrator pattern: wait 0 ms, vibrate 500 ms, pause 250 ms, vibrate 300 ms. A new weather
        // item triggers it when no configuration has been put yet.
        assertArrayEquals(new long[]{0, 500, 250, 300}, shadowOf(vibrator).getPattern());

        put("/watchfaceconfig", new WidgetConfiguration(WidgetConfiguration.TempFormat.F, WidgetConfiguration.TimeFormat.TWELVE,
                WidgetConfiguration.WidgetStyle.ALL_WHITE, WidgetConfiguration.VibrationStyle.NEVER, WidgetConfiguration.ClockFont.LIGHT,
                WidgetConfiguration.StandbyMode.ALL_BLACK, WidgetConfiguration.CustomMiniData.SUNRISE_SUNSET).toDataMap());
        // With TempFormat.F the same stored Celsius values are redrawn in Fahrenheit: 20 × 9/5 +
        // 32 = 68, 15 gives 59 and 25 gives 77.
        assertEquals("68°", text(face, R.id.tv_weather_temperature_now));
        assertEquals("59°", text(face, R.id.tv_mintemp));
        assertEquals("77°", text(face, R.id.tv_maxtemp));
        // TWELVE makes the am/pm label visible and keeps the hour within 1..12.
        TextView amPm = face.get().findViewById(R.id.tv_ampm);
        assertEquals(View.VISIBLE, amPm.getVisibility());
        assertTrue(amPm.getText().toString().matches("am|pm"));
        int hour = Integer.parseInt(text(face, R.id.tv_time_hour));
        assertTrue(hour >= 1 && hour <= 12);
        // SUNRISE_SUNSET mini data shows the sunrise row and hides both the min/max row and the
        // next-days row.
        assertEquals(View.VISIBLE, face.get().findViewById(R.id.ll_sunriseset).getVisibility());
        assertEquals(View.GONE, face.get().findViewById(R.id.ll_temps).getVisibility());
        assertEquals(View.GONE, face.get().findViewById(R.id.ll_weanextdays).getVisibility());
        View widget = face.get().findViewById(R.id.watchface);
        assertEquals(context.getResources().getColor(android.R.color.white), ((ColorDrawable) widget.getBackground()).getColor());
        assertNotNull("a style change wakes the screen", ShadowPowerManager.getLatestWakeLock());

        // Clears the recorded pattern so the next check sees only vibration caused by the
        // following put.
        ShadowVibrator.reset();
        put("/weather", rain(21, 15, 25).getDataMap());
        // 21 °C is 69.8 °F and the face shows 69, so the fraction is dropped rather than rounded.
        assertEquals("69°", text(face, R.id.tv_weather_temperature_now));
        assertNull("no vibration when the configuration says never", shadowOf(vibrator).getPattern());
        // Same configuration except for the 24-hour time format, the case in which the sunrise
        // background shares the icons' colour filter instance.
        put("/watchfaceconfig", new WidgetConfiguration(WidgetConfiguration.TempFormat.F, WidgetConfiguration.TimeFormat.TWENTY_FOR,
                WidgetConfiguration.WidgetStyle.ALL_WHITE, WidgetConfiguration.VibrationStyle.NEVER, WidgetConfiguration.ClockFont.LIGHT,
                WidgetConfiguration.StandbyMode.ALL_BLACK, WidgetConfiguration.CustomMiniData.SUNRISE_SUNSET).toDataMap());
        ColorFilter iconsFilter = ((ImageView) face.get().findViewById(R.id.iv_weather_now)).getColorFilter();
        assertNotNull(iconsFilter);
        assertSame("24 h's sunrise background is tinted as the icons", iconsFilter,
                ((NinePatchDrawable) face.get().findViewById(R.id.tv_sunrise).getBackground()).getPaint().getColorFilter());

        // Pausing puts the face in standby, where StandbyMode.ALL_BLACK turns the white background
        // black.
        face.pause();
        assertEquals("dimmed to all black", context.getResources().getColor(android.R.color.black), ((ColorDrawable) widget.getBackground()).getColor());
    }

    @Test
    public void theRoundFaceConnectsAndReadsWhatIsAlreadyStored() {
        // Weather is stored before the round face exists, so the face must read the existing item
        // after connecting instead of waiting for a change event.
        put("/weather", rain(3, -2, 5).getDataMap());
        ActivityController<RoundWatchface> face = Robolectric.buildActivity(RoundWatchface.class).setup();
        // No wake lock is held right after setup.
        assertNull(ShadowPowerManager.getLatestWakeLock());
        // The stored item is read in posted work, so the texts are checked only after draining the
        // looper.
        ShadowLooper.idleMainLooper();
        assertEquals("3°", text(face, R.id.tv_weather_temperature_now));
        assertEquals("-2°", text(face, R.id.tv_mintemp));
    }
}
