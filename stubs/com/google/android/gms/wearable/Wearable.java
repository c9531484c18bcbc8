// Stand-in for Google Play services' Wearable entry point: API to build a client with, and the
// process's one data layer, which stands for the link between the phone and the watch.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

public final class Wearable {
    public static final Api API = new Api();
    public static final DataApi DataApi = new LocalDataLayer();

    private Wearable() {
    }
}
