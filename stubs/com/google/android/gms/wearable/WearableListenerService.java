// Stand-in for Google Play services' WearableListenerService: a Service whose onPeerDisconnected
// the host calls when the paired device goes away.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Null binder, unlike Play services.
        return null;
    }

    public void onPeerDisconnected(Node peer) {
    }
}
