/*
 * Binds the OkHttp client under its plain class-name key and gets it from the network module's
 * client() method. The true flag asks the graph to keep one instance.
 */
package com.quavonex.weatherwatchface.dagger;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.ProvidesBinding;

@SuppressWarnings("unchecked")
public final class HttpClientFactory extends ProvidesBinding<OkHttpClient> implements javax.inject.Provider<OkHttpClient>
{
	private final NetworkModule module;

	public HttpClientFactory(NetworkModule module)
	{
		super("com.squareup.okhttp.OkHttpClient", true, "com.quavonex.weatherwatchface.dagger.NetworkModule", "provideHttpClient");
		this.module = module;
		setLibrary(true);
	}

	@Override
	public OkHttpClient get()
	{
		return module.client();
	}

}
