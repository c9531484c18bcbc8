package com.quavonex.weatherwatchface;

import android.content.Intent;
import android.view.View;

import com.android.vending.billing.IInAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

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
        // A bare Stub answers the activity's billing bind; without it the bind finds no service.
        PhoneAppTest.bindStore(new IInAppBillingService.Stub());
        // This must be the app's own package so that the launcher activity of the manifest is
        // resolved.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.quavonex.weatherwatchface");
        View screen = Robolectric.buildActivity(MainActivity.class, launch).setup().get().getWindow().getDecorView();
        // Idle so that posted work has run before the decor view is drawn.
        ShadowLooper.idleMainLooper();
        WatchStart.write(screen, screen.getWidth(), screen.getHeight(), "mainactivity.png");
    }
}
