/*
 * Provides the ApiRequester, which the network module assembles from an OkHttp client and the
 * application Context. attach() looks up both dependency bindings through the linker, and get()
 * then pulls their values and passes them, client first, to requestPerformer().
 */
package com.quavonex.weatherwatchface.dagger;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.quavonex.weatherwatchface.net.ApiRequester;

import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

public final class RequestPerformerFactory extends ProvidesBinding<ApiRequester> implements javax.inject.Provider<ApiRequester>
{
	private final NetworkModule module;
	private dagger.internal.Binding<OkHttpClient> httpClientProvider;
	private dagger.internal.Binding<Context> contextProvider;

	public RequestPerformerFactory(NetworkModule module) {
		super("com.quavonex.weatherwatchface.net.NetworkRequestPerformer", true, "com.quavonex.weatherwatchface.dagger.NetworkModule", "provideRequestPerformer");
		this.module = module;
		setLibrary(true);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker)
	{
		// The client comes from the plain OkHttpClient key and the Context from the qualified
		// application key. Both fields stay null until this runs, so get() depends on it.
		httpClientProvider = (dagger.internal.Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", NetworkModule.class, this.getClass().getClassLoader());
		contextProvider = (dagger.internal.Binding<Context>) linker.requestBinding("@com.quavonex.weatherwatchface.dagger.ForApplication()/android.content.Context", NetworkModule.class, this.getClass().getClassLoader());
	}

	@Override
	public ApiRequester get()
	{
		return module.requestPerformer(httpClientProvider.get(), contextProvider.get());
	}

}
