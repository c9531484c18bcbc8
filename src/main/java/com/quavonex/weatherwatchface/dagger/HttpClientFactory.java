package com.quavonex.weatherwatchface.dagger;

import com.c.a.ac;

import dagger.a.aa;

@SuppressWarnings("unchecked")
public final class HttpClientFactory extends aa implements javax.inject.a_2<ac>
{
	private final NetworkModule module;

	public HttpClientFactory(NetworkModule module)
	{
		// Other factories look up the client by this exact key, as RequestPerformerFactory does.
		super("com.squareup.okhttp.OkHttpClient", true, "com.quavonex.weatherwatchface.dagger.NetworkModule", "provideHttpClient");
		this.module = module;
		a(true);
	}

	public ac createHttpClient()
	{
		// The module alone decides whether clients are shared.
		return module.provideClient();
	}

	@Override
	public Object b()
	{
		return createHttpClient();
	}

}
