package com.quavonex.weatherwatchface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.quavonex.facescollection.library.beans.UserConfiguration;
import com.quavonex.weatherwatchface.common.WeatherCondition;
import com.quavonex.wearsync.WearDataSync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Starts the watch program under Robolectric as a watch does, with the data a phone puts on the data
 * layer, and writes a screenshot of each face to target/screenshots: WWService's engine drawing a
 * frame (wwservice.png) and the older watch face activity (rectwatchface.png). Not part of the
 * tests; run it with: mvn -B test -Dtest=WatchStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchStart {
    /** Lays the view out at that size, draws it and writes it as a screenshot. */
    static void write(View view, int width, int height, String name) throws IOException {
        // EXACTLY specs force the view to the given size whatever its layout parameters ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        // ARGB_8888 keeps the alpha channel, so transparent areas stay transparent in the PNG.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        write(bitmap, name);
    }

    private static void write(Bitmap bitmap, String name) throws IOException {
        File directory = new File("target/screenshots");
        // Creates target/screenshots and its parents when missing; an existing directory is left
        // as it is.
        directory.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(directory, name))) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void startTheWatch() throws IOException {
        GoogleApiClient phone = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(Wearable.API).build();
        WearDataSync.putUserConfiguration(phone, new UserConfiguration(UserConfiguration.HoursFormat.H12,
                UserConfiguration.TempFormat.CELSIUS, UserConfiguration.StandbyMode.NORMAL));
        WearDataSync.putWeather(phone, WWServiceTest.weather(21));
        WearDataSync.putFlavor(phone, "darkicey");
        WearDataSync.putPhoneBattery(phone, 0.8f);
        // The engine draws into the screen's bitmap, which is written as is.
        write(WWServiceTest.startFace().bitmap, "wwservice.png");

        // The older face reads a /weather item in its own format, with Celsius values. It is put
        // before the activity is built.
        PutDataMapRequest weather = PutDataMapRequest.create("/weather");
        weather.getDataMap().putAll(WeatherCondition.Builder.weatherCondition().withWeather(WeatherCondition.Weather.FEW_CLOUDS_DAY)
                .withCurTempC(21).withMinTempC(16).withMaxTempC(26).build().getDataMap());
        Wearable.DataApi.putDataItem(phone, weather.asPutDataRequest());
        View face = Robolectric.buildActivity(RectWatchface.class).setup().get().getWindow().getDecorView();
        // Runs the work posted while the activity was set up, so the saved frame shows the
        // weather.
        ShadowLooper.idleMainLooper();
        write(face, 320, 320, "rectwatchface.png");
    }
}
