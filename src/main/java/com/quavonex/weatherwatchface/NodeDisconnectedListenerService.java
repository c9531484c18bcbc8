/*
 * Service that, when a peer node disconnects, looks up the user's phone-disconnected vibration
 * setting and plays that many vibrations. getVibrationsConfiguration connects its own
 * GoogleApiClient, scans every data item for the settings path, decodes it with WearDataSync's
 * codec and maps the value to a count. A failed connection, a failed query or a missing item
 * yields a disabled VibrationConf. onPeerDisconnected then builds a pattern with one pause and
 * buzz per vibration, the last buzz lasting 1000 ms.
 */
package com.quavonex.weatherwatchface;

import android.os.Vibrator;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.quavonex.facescollection.library.beans.PhoneDisconnectedVibrations;
import com.quavonex.wearsync.WearDataSync;

/**
 * On disconnect of a peer node, vibrates as many times as the settings' "/phoneDisconnectedVibrationsConfig"
 * item says.
 */
public class NodeDisconnectedListenerService extends WearableListenerService {
    /** Vibrations of each PhoneDisconnectedVibrations, in its order. */
    private static final int[] VIBRATIONS = {0, 1, 3, 5, 9};

    @Override
    public void onPeerDisconnected(Node peer) {
        super.onPeerDisconnected(peer);
        final VibrationConf vibrationsConfiguration = getVibrationsConfiguration();
        if(vibrationsConfiguration.enabled){
            Vibrator mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

            // The pattern alternates wait and buzz, so each vibration takes two slots. Example: 3
            // vibrations give {150,350,150,350,150,1000}, three buzzes with the last one longest.
            long[] VIBRATION_PATTERN = new long[vibrationsConfiguration.numVibrations * 2];
            for(int i = 0; i < vibrationsConfiguration.numVibrations * 2 - 2; i+=2){
                VIBRATION_PATTERN[i] = 150;
                VIBRATION_PATTERN[i + 1] = 350;
            }
            VIBRATION_PATTERN[VIBRATION_PATTERN.length-2] = 150;
            VIBRATION_PATTERN[VIBRATION_PATTERN.length-1] = 1000;

            mVibrator.vibrate(VIBRATION_PATTERN, -1);
        }
    }

    /**
     * ---BLOCKING---
     */
    private VibrationConf getVibrationsConfiguration(){
        // A new client is built for each call and is connected and disconnected here;
        // blockingConnect and await hold the calling thread until they finish.
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder( this )
                .addApi(Wearable.API)
                .build();

        ConnectionResult cRes = mGoogleApiClient.blockingConnect();
        if(!cRes.isSuccess()){
            Log.w("NodeDisconnectedListenerService", "errorConnecting to googleapi");
            return new VibrationConf(false,0);
        }


        DataItemBuffer result = Wearable.DataApi.getDataItems(mGoogleApiClient).await();
        if(result.getStatus().isSuccess()){
            for(int i = 0; i < result.getCount(); i++){
                if("/phoneDisconnectedVibrationsConfig".equalsIgnoreCase(result.get(i).getUri().getPath())) {
                    DataMap dataMap = DataMap.fromByteArray(result.get(i).getData());
                    PhoneDisconnectedVibrations vibrations = WearDataSync.PHONE_DISCONNECTED_VIBRATIONS_CODEC.decode(dataMap);
                    // Any value other than DISABLED enables vibration, and its count is taken from
                    // VIBRATIONS by ordinal.
                    boolean enabled = vibrations != PhoneDisconnectedVibrations.DISABLED;
                    // The buffer is closed and the client disconnected before this early return,
                    // as on the not-found path below.
                    result.close();
                    mGoogleApiClient.disconnect();
                    return new VibrationConf(enabled,VIBRATIONS[vibrations.ordinal()]);
                }
            }
        }
        result.close();
        mGoogleApiClient.disconnect();
        return new VibrationConf(false, 0);
    }

    /**
     * Immutable result whose private fields are read directly by the outer class.
     */
    public static class VibrationConf{
        private final boolean enabled;
        private final int numVibrations;

        public VibrationConf(boolean enabled, int numVibrations) {
            this.enabled = enabled;
            this.numVibrations = numVibrations;
        }
    }
}
