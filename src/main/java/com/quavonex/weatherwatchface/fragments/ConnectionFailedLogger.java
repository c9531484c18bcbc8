package com.quavonex.weatherwatchface.fragments;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import timber.log.Timber;

/**
 * Logger to log issues when connections to the Google APIs fail.
 */
class ConnectionFailedLogger implements GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Held but unused here; only the failure result is logged.
	 */
	final MainFragment fragment;

	ConnectionFailedLogger(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void onConnectionFailed(ConnectionResult connectionResult) {
		// Failures are only logged, with no retry, so the loader never starts after a failed
		// connection.
		Timber.d("onConnectionFailed: " + connectionResult);
	}
}
