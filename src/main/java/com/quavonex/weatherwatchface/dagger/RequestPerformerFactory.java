package com.quavonex.weatherwatchface.dagger;

import android.content.Context;

import com.c.a.ac;
import com.quavonex.weatherwatchface.net.ApiRequester;

import dagger.a.aa;
import dagger.a.o;

public final class RequestPerformerFactory extends aa implements javax.inject.a_2<ApiRequester>
{
	private final NetworkModule module;
	private dagger.a.d_2<ac> httpClientProvider;
	private dagger.a.d_2<Context> contextProvider;

	public RequestPerformerFactory(NetworkModule module) {
		// This key is also requested by OkHttpImageDownloaderFactory, so renaming it means
		// changing both.
		super("com.quavonex.weatherwatchface.net.NetworkRequestPerformer", true, "com.quavonex.weatherwatchface.dagger.NetworkModule", "provideRequestPerformer");
		this.module = module;
		a(true);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void a(o linker)
	{
		// Links the client and the qualified Context; both must be resolved before
		// createRequestPerformer runs, since the provider fields start null.
		httpClientProvider = (dagger.a.d_2<ac>) linker.a("com.squareup.okhttp.OkHttpClient", NetworkModule.class, this.getClass().getClassLoader());
		contextProvider = (dagger.a.d_2<Context>) linker.a("@com.quavonex.weatherwatchface.dagger.ForApplication()/android.content.Context", NetworkModule.class, this.getClass().getClassLoader());
	}

	public ApiRequester createRequestPerformer()
	{
		// Argument order follows the module method: client first, then context.
		return module.provideNetworkRequestPerformer(httpClientProvider.b(), contextProvider.b());
	}

	@Override
	public Object b()
	{
		return createRequestPerformer();
	}

}
