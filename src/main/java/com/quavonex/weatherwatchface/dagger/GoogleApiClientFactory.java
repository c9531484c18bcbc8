package com.quavonex.weatherwatchface.dagger;

import com.google.android.gms.common.api.GoogleApiClient;

import dagger.a.aa;

@SuppressWarnings("unchecked")
public final class GoogleApiClientFactory extends aa implements javax.inject.a_2<GoogleApiClient>
{
	private final MainFragmentModule module;

	public GoogleApiClientFactory(MainFragmentModule module)
		{
		// The first string is the key this binding is looked up by; the two after name the module
		// class and method.
		super("com.google.android.gms.common.api.GoogleApiClient", false, "com.quavonex.weatherwatchface.dagger.MainFragmentModule", "provideGoogleApiClient");
		this.module = module;
		a(true);
		}

		public GoogleApiClient createGoogleApiClient()
		{
			// Every call delegates to the module, so instance reuse depends on the module method.
			return module.provideGoogleApiClient();
		}

	@Override
	public Object b()
	{
		return createGoogleApiClient();
	}

}
