package com.quavonex.weatherwatchface;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.android.vending.billing.IInAppBillingService;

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
 * Starts the phone app under Robolectric as a launcher does (the Application, then the launcher
 * activity of the manifest) and writes a screenshot of the main screen to
 * target/screenshots/mainactivity.png. Not part of the tests; run it with: mvn -B test -Dtest=PhoneStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneStart {
    @Test
    public void startThePhoneApp() throws IOException {
        // the billing stand-in answers as the store's service
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(billing,
                new ComponentName("com.android.vending", "InAppBillingService"), new IInAppBillingService.Stub());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.quavonex.weatherwatchface");
        View screen = Robolectric.buildActivity(MainActivity.class, launch).setup().get().getWindow().getDecorView();
        ShadowLooper.idleMainLooper();
        int width = screen.getWidth(), height = screen.getHeight();
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File directory = new File("target/screenshots");
        directory.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(directory, "mainactivity.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
