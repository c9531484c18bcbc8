package com.quavonex.weatherwatchface.fragments;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import d.a.a_2;

class ApiConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

	final MainFragment fragment;

	ApiConnectionCallbacks(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void onConnected(Bundle connectionHint) {
		a_2.a("onConnected: " + connectionHint);
		// Destroys any earlier loader first so every connection triggers a new query rather than
		// reusing cached results.
		fragment.s().a(WearDataLoader.DATAITEMLOADER);
		// forceLoad makes the query run immediately instead of waiting for content changes.
		fragment.s().a(WearDataLoader.DATAITEMLOADER, null, fragment).m();
	}

	@Override public void onConnectionSuspended(int cause) {
		a_2.a("onConnectionSuspended: " + cause);
	}
}
