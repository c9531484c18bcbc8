// Stand-in for Google Play services' Plus client (a sign-in service that can't be had here): it
// connects to nothing and reports the service as missing, with no resolution.
package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;

public class PlusClient {
    private final GooglePlayServicesClient.OnConnectionFailedListener failedListener;

    PlusClient(GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
        this.failedListener = failedListener;
    }

    public void connect() {
        failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
    }

    public void disconnect() {
    }

    public static class Builder {
        private final GooglePlayServicesClient.OnConnectionFailedListener failedListener;

        /**
         * The connection callbacks are dropped, so onConnected is never called.
         */
        public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
                       GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
            this.failedListener = failedListener;
        }

        public Builder clearScopes() {
            return this;
        }

        public PlusClient build() {
            return new PlusClient(failedListener);
        }
    }
}
