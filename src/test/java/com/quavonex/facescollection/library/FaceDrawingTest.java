package com.quavonex.facescollection.library;

import static org.junit.Assert.assertEquals;

import android.content.Context;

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

@RunWith(RobolectricTestRunner.class)
public class FaceDrawingTest {
    private final Context context = RuntimeEnvironment.getApplication();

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
        FaceWidget widget = new FaceWidget(context) {
            @Override
            public android.view.SurfaceHolder getHolder() {
                return screen;
            }
        };
        widget.setDrawer(new FaceDrawer(context));
        widget.setFaceData(model(null));
        widget.setOptions(new FaceOptions(true));
        widget.redraw();
        widget.surfaceCreated(screen);

        assertEquals("-2°C", screen.texts.get(2));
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
        assertEquals(Arrays.asList("7:05 PM", "Sat 12 Dec", "28°F", "25°F / 35°F"), screen.texts.subList(0, 4));

        drawer.draw(model(new UserConfiguration(UserConfiguration.HoursFormat.H24, UserConfiguration.TempFormat.CELSIUS,
                UserConfiguration.StandbyMode.NORMAL)), screen.lockCanvas(), screen.getSurfaceFrame(), new FaceOptions(false), true, evening);
        assertEquals(Arrays.asList("19:05", "Sat 12 Dec", "-2°C", "-4°C / 1°C"), screen.texts.subList(0, 4));
    }
}
