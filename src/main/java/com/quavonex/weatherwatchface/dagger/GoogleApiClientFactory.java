/*
 * Supplies the GoogleApiClient to the object graph by calling the main fragment module's provider.
 * The false flag passed to the superclass leaves the binding unscoped, so each injection takes
 * whatever the module returns.
 */
package com.quavonex.weatherwatchface.dagger;

import com.google.android.gms.common.api.GoogleApiClient;

import dagger.internal.ProvidesBinding;

@SuppressWarnings("unchecked")
public final class GoogleApiClientFactory extends ProvidesBinding<GoogleApiClient> implements javax.inject.Provider<GoogleApiClient>
{
	private final MainFragmentModule module;

	public GoogleApiClientFactory(MainFragmentModule module)
		{
		super("com.google.android.gms.common.api.GoogleApiClient", false, "com.quavonex.weatherwatchface.dagger.MainFragmentModule", "provideGoogleApiClient");
		this.module = module;
		setLibrary(true);
		}

		@Override
		public GoogleApiClient get()
		{
			return module.provideGoogleApiClient();
		}

}
