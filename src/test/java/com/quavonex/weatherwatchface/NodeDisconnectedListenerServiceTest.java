/*
 * Checks that the watch vibrates when its phone peer disconnects, with a pattern chosen by the
 * stored disconnection setting. Before each test the data layer is cleared, so a setting from an
 * earlier test never carries over. disconnect creates the service with Robolectric, reports an
 * anonymous Node as gone and returns the last pattern the shadow vibrator received, or null if it
 * never vibrated.
 */
package com.quavonex.weatherwatchface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataLayerReset;
import com.google.android.gms.wearable.Node;
import com.quavonex.facescollection.library.beans.PhoneDisconnectedVibrations;
import com.quavonex.wearsync.WearDataSync;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NodeDisconnectedListenerServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

    @Before
    public void emptyDataLayer() {
        DataLayerReset.clear();
    }

    private long[] disconnect() {
        Robolectric.setupService(NodeDisconnectedListenerService.class).onPeerDisconnected(new Node() {
        });
        return shadowOf(vibrator).getPattern();
    }

    @Test
    public void vibratesAsManyTimesAsTheSettingsSayWhenThePhoneGoesAway() {
        WearDataSync.putPhoneDisconnectedVibrations(new GoogleApiClient.Builder(context).build(), PhoneDisconnectedVibrations.FIVE);
        // FIVE gives five pulses: four pairs of 150 ms on and 350 ms off, then 150 ms on and a
        // closing 1000.
        assertArrayEquals(new long[]{150, 350, 150, 350, 150, 350, 150, 350, 150, 1000}, disconnect());
    }

    @Test
    public void staysStillWhenDisabledOrNotConfigured() {
        // With no setting stored yet the watch stays still, the same as DISABLED.
        assertNull(disconnect());
        WearDataSync.putPhoneDisconnectedVibrations(new GoogleApiClient.Builder(context).build(), PhoneDisconnectedVibrations.DISABLED);
        assertNull(disconnect());
    }
}
