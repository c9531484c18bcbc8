package com.quavonex.weatherwatchface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataLayerReset;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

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

    private void putConfig(boolean enabled, Integer vibrations) {
        PutDataMapRequest request = PutDataMapRequest.create("/phonedisconnectedvibration");
        request.getDataMap().putBoolean("enabled", enabled);
        if (vibrations != null) {
            request.getDataMap().putInt("vibrations", vibrations);
        }
        Wearable.DataApi.putDataItem(new GoogleApiClient.Builder(context).build(), request.asPutDataRequest());
    }

    private long[] disconnect() {
        Robolectric.setupService(NodeDisconnectedListenerService.class).onPeerDisconnected(new Node() {
        });
        return shadowOf(vibrator).getPattern();
    }

    @Test
    public void vibratesTheConfiguredNumberOfTimesWhenThePhoneGoesAway() {
        putConfig(true, 3);
        assertArrayEquals(new long[]{150, 350, 150, 350, 150, 1000}, disconnect());
    }

    @Test
    public void vibratesNineTimesWhenTheCountIsMissing() {
        putConfig(true, null);
        long[] pattern = disconnect();
        assertEquals(18, pattern.length);
        assertEquals(1000, pattern[17]);
    }

    @Test
    public void staysStillWhenDisabledOrNotConfigured() {
        assertNull(disconnect());
        putConfig(false, 3);
        assertNull(disconnect());
    }
}
