package com.quavonex.weatherwatchface.fragments;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.google.android.gms.wearable.Wearable;

import java.util.concurrent.TimeUnit;

/**
 * Background loader that queries the wearable data items through the fragment's client.
 */
class WearDataLoader extends AsyncTaskLoader<Object> {

	final static int DATAITEMLOADER = 1;
	final MainFragment fragment;

	/**
	 * Stores away the application context associated with context.
	 * Since Loaders can be used across multiple activities it's dangerous to
	 * store the context directly.
	 */
	WearDataLoader(MainFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	/**
	 * This is where the bulk of our work is done.  This function is
	 * called in a background thread and should generate a new set of
	 * data to be published by the loader.
	 */
	@Override public Object loadInBackground() {
		// Blocks for at most 2 seconds; on timeout the returned buffer carries a failed status
		// rather than an exception.
		return Wearable.DataApi.getDataItems(fragment.googleApiClient).await(2L, TimeUnit.SECONDS);
	}

}
