/*
 * Draws faces onto a WatchScreen, which records each drawText string and its typeface, and checks
 * those strings by position. model() builds a snowy model with the phone battery at 0.42. The
 * tests vary the user configuration, the time passed to FaceDrawer.draw and the user overrides. In
 * the frames read here, index 0 is the time, 1 the date, 2 the current temperature, 3 the mini
 * data, 4 the condition and 5 the battery.
 */
package com.quavonex.facescollection.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Typeface;

import com.quavonex.facescollection.library.beans.MoonPhase;
import com.quavonex.facescollection.library.beans.UserConfiguration;
import com.quavonex.facescollection.library.beans.WeatherCondition;
import com.quavonex.facescollection.library.beans.WeatherDataHolder;
import com.quavonex.facescollection.library.drawer.FaceDrawer;
import com.quavonex.facescollection.library.model.FaceModel;
import com.quavonex.facescollection.library.options.FaceOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class FaceDrawingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A null configuration is accepted, as the first test shows; the moon phase is the first
     * MoonPhase constant.
     */
    private static FaceModel model(UserConfiguration configuration) {
        FaceModel model = new FaceModel();
        model.setUserConfiguration(configuration);
        model.setWeather(new WeatherDataHolder.Builder().curTemp(-2f).minTemp(-4f).maxTemp(1.4f).todayWeather(WeatherCondition.SNOW_NIGHT)
                .tomorrowWeather(WeatherCondition.MIST_DAY).dayAfterTomorrowWeather(WeatherCondition.MIST_DAY)
                .thirdDayWeather(WeatherCondition.MIST_DAY).moonPhase(MoonPhase.values()[0]).build());
        model.setPhoneBattery(0.42f);
        return model;
    }

    @Test
    public void aFaceWidgetDrawsItsModelThroughTheDrawer() {
        WatchScreen screen = new WatchScreen(200);
        // Overriding getHolder makes the widget draw on the WatchScreen instead of a real surface.
        FaceWidget widget = new FaceWidget(context) {
            @Override
            public android.view.SurfaceHolder getHolder() {
                return screen;
            }
        };
        widget.setDrawer(new FaceDrawer(context));
        widget.setFaceData(model(null));
        widget.setOptions(new FaceOptions(true));
        // redraw runs before the surface is created. Each lockCanvas clears the recorded texts, so
        // the asserts see only the frame drawn last.
        widget.redraw();
        widget.surfaceCreated(screen);

        assertEquals("-2°C", screen.texts.get(2));
        // With no configuration the temperatures come out in Celsius, and the maximum of 1.4 is
        // shown as 1.
        assertEquals(Arrays.asList("-4°C / 1°C", "Snow", "Phone 42%"), screen.texts.subList(3, 6));
    }

    @Test
    public void theHoursFormatAndTheUnitAreTheUsers() {
        Calendar evening = Calendar.getInstance();
        evening.set(2026, Calendar.DECEMBER, 12, 19, 5);
        WatchScreen screen = new WatchScreen(200);
        FaceDrawer drawer = new FaceDrawer(context);

        drawer.draw(model(new UserConfiguration(UserConfiguration.HoursFormat.H12, UserConfiguration.TempFormat.FAHRENHEIT,
                UserConfiguration.StandbyMode.NORMAL)), screen.lockCanvas(), screen.getSurfaceFrame(), new FaceOptions(false), false, evening);
        // 19:05 becomes "7:05 PM". In Fahrenheit, −2 °C is 28.4 and shows as 28, −4 °C is 24.8 and
        // shows as 25, and 1.4 °C is 34.52 and shows as 35, so temperatures are rounded to the
        // nearest degree.
        assertEquals(Arrays.asList("7:05 PM", "Sat 12 Dec", "28°F", "25°F / 35°F"), screen.texts.subList(0, 4));

        drawer.draw(model(new UserConfiguration(UserConfiguration.HoursFormat.H24, UserConfiguration.TempFormat.CELSIUS,
                UserConfiguration.StandbyMode.NORMAL)), screen.lockCanvas(), screen.getSurfaceFrame(), new FaceOptions(false), true, evening);
        // The same time and model with H24 and Celsius give "19:05" and the Celsius values. The
        // boolean argument differs from the call above, but the first four texts are still laid
        // out the same way.
        assertEquals(Arrays.asList("19:05", "Sat 12 Dec", "-2°C", "-4°C / 1°C"), screen.texts.subList(0, 4));
    }

    private static Calendar at(int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(2026, Calendar.DECEMBER, 12, hour, minute);
        return time;
    }

    /** The overrides as SettingsFragment puts them: every flag, the given ones true. */
    private static HashMap<String, String> overrides(String... shown) {
        // All eight flag keys are always present, "true" only for the keys named, so no flag is
        // left out of the map.
        HashMap<String, String> overrides = new HashMap<>();
        for (String key : new String[] {"minMaxTemperatureVisibile", "sunriseSunsetVisible", "humidityPressureVisible", "meteo3daysVisible",
                "phoneBatteryDoubleVisible", "wearBatteryVisible", "phoneBatteryVisible", "icBatteryVisible"}) {
            overrides.put(key, Boolean.toString(Arrays.asList(shown).contains(key)));
        }
        return overrides;
    }

    @Test
    public void theUsersOverridesChooseTheFontTheDateTheMiniDataAndTheBattery() {
        WatchScreen screen = new WatchScreen(200);
        FaceDrawer drawer = new FaceDrawer(context);
        FaceModel model = model(new UserConfiguration(UserConfiguration.HoursFormat.H12, UserConfiguration.TempFormat.CELSIUS,
                UserConfiguration.StandbyMode.NORMAL));
        // This weather has sunrise, sunset, humidity, pressure and three different forecast days,
        // so each mini data choice shows its own text.
        model.setWeather(new WeatherDataHolder.Builder().curTemp(-2f).todayWeather(WeatherCondition.SNOW_NIGHT).sunrise(at(7, 30).getTime())
                .sunset(at(16, 45).getTime()).humidity(81.7f).pressure(1013.9f).tomorrowWeather(WeatherCondition.MIST_DAY)
                .dayAfterTomorrowWeather(WeatherCondition.RAIN_DAY).thirdDayWeather(WeatherCondition.CLEAR_SKY_DAY).build());
        model.setWearBattery(0.8f);

        HashMap<String, String> overrides = overrides("sunriseSunsetVisible", "wearBatteryVisible", "icBatteryVisible");
        overrides.put("dateFormat", "d MMMM yyyy");
        // fontOra sets only the hour's typeface; the date at index 1 keeps a null typeface, the
        // paint's default.
        overrides.put("fontOra", "Roboto-Thin.ttf");
        model.setUserOverrides(overrides);
        drawer.draw(model, screen.lockCanvas(), screen.getSurfaceFrame(), new FaceOptions(false), false, at(19, 5));
        // The date format "d MMMM yyyy" gives "12 December 2026", sunrise and sunset follow the
        // 12-hour format, and a watch battery of 0.8 shows as 80%; this frame has only six texts.
        assertEquals(Arrays.asList("7:05 PM", "12 December 2026", "-2°C", "7:30 AM / 4:45 PM", "Snow", "Watch 80%"), screen.texts);
        assertEquals(Typeface.create("sans-serif-thin", Typeface.NORMAL), screen.typefaces.get(0));
        assertNull(screen.typefaces.get(1));

        overrides = overrides("humidityPressureVisible", "phoneBatteryDoubleVisible", "wearBatteryVisible");
        overrides.put("fontOra", "Roboto-Light.ttf");
        model.setUserOverrides(overrides);
        drawer.draw(model, screen.lockCanvas(), screen.getSurfaceFrame(), new FaceOptions(false), false, at(19, 5));
        // Humidity 81.7 shows as 81 and pressure 1013.9 as 1013, so these are cut to whole numbers
        // rather than rounded as the temperatures are. The double battery line shows the watch
        // first, then the phone.
        assertEquals(Arrays.asList("81%  1013mb", "Watch 80%  Phone 42%"), Arrays.asList(screen.texts.get(3), screen.texts.get(5)));
        assertEquals(Typeface.create("sans-serif-light", Typeface.NORMAL), screen.typefaces.get(0));

        model.setUserOverrides(overrides("meteo3daysVisible", "phoneBatteryVisible", "icBatteryVisible"));
        drawer.draw(model, screen.lockCanvas(), screen.getSurfaceFrame(), new FaceOptions(false), false, at(19, 5));
        // The three-day forecast lists tomorrow, the day after and the third day, separated by " /
        // ".
        assertEquals(Arrays.asList("Mist / Rain / Clear sky", "Phone 42%"), Arrays.asList(screen.texts.get(3), screen.texts.get(5)));
    }
}
