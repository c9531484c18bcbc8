/*
 * Connection callbacks for MainFragment that restart its Wear data loader on each connection and
 * only log suspensions.
 */
package com.quavonex.weatherwatchface.fragments;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import timber.log.Timber;

class ApiConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

	final MainFragment fragment;

	ApiConnectionCallbacks(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void onConnected(Bundle connectionHint) {
		Timber.d("onConnected: " + connectionHint);
		// Destroying first makes initLoader build a new loader rather than reuse an old one with
		// its stale result.
		fragment.getLoaderManager().destroyLoader(WearDataLoader.DATAITEMLOADER);
		fragment.getLoaderManager().initLoader(WearDataLoader.DATAITEMLOADER, null, fragment).forceLoad();
	}

	@Override public void onConnectionSuspended(int cause) {
		Timber.d("onConnectionSuspended: " + cause);
	}
}
