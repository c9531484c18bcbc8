package com.quavonex.weatherwatchface.dagger;

import android.content.Context;

import com.quavonex.weatherwatchface.net.ApiRequester;
import com.quavonex.weatherwatchface.net.NetworkImageDownloader;

import dagger.a.aa;
import dagger.a.o;

public final class OkHttpImageDownloaderFactory extends aa implements javax.inject.a_2<NetworkImageDownloader>
{
	private final ImageLoaderModule module;
	private dagger.a.d_2<Context> contextProvider;
	private dagger.a.d_2<ApiRequester> requestPerformerProvider;

	public OkHttpImageDownloaderFactory(ImageLoaderModule module) {
		// The first string is the binding key and must match the key other factories pass to the
		// linker, not the returned type's name.
		super("com.quavonex.weatherwatchface.net.OkHttpImageDownloader", true, "com.quavonex.weatherwatchface.dagger.ImageLoaderModule", "provide_OkHttpImageDownloader");
		this.module = module;
		a(true);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void a(o linker)
	{
		// Both keys must equal the keys used by ApplicationContextFactory and
		// RequestPerformerFactory, or linking finds no binding.
		contextProvider = (dagger.a.d_2<Context>) linker.a("@com.quavonex.weatherwatchface.dagger.ForApplication()/android.content.Context", ImageLoaderModule.class, this.getClass().getClassLoader());
		requestPerformerProvider = (dagger.a.d_2<ApiRequester>) linker.a("com.quavonex.weatherwatchface.net.NetworkRequestPerformer", ImageLoaderModule.class, this.getClass().getClassLoader());
	}

	public NetworkImageDownloader createImageDownloader()
	{
		// Each call fetches fresh values from both providers, then hands them to the module.
		return module.provideImageDownloader(contextProvider.b(), requestPerformerProvider.b());
	}

	@Override
	public Object b()
	{
		return createImageDownloader();
	}

}
