/*
 * Provides the image downloader, which the image loader module builds from two dependencies that
 * the linker resolves by key: the application Context and the API requester. The lookups happen
 * once in attach(), and each get() reads the current dependency values and hands them to the
 * module.
 */
package com.quavonex.weatherwatchface.dagger;

import android.content.Context;

import com.quavonex.weatherwatchface.net.ApiRequester;
import com.quavonex.weatherwatchface.net.NetworkImageDownloader;

import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

public final class OkHttpImageDownloaderFactory extends ProvidesBinding<NetworkImageDownloader> implements javax.inject.Provider<NetworkImageDownloader>
{
	private final ImageLoaderModule module;
	private dagger.internal.Binding<Context> contextProvider;
	private dagger.internal.Binding<ApiRequester> requestPerformerProvider;

	public OkHttpImageDownloaderFactory(ImageLoaderModule module) {
		super("com.quavonex.weatherwatchface.net.OkHttpImageDownloader", true, "com.quavonex.weatherwatchface.dagger.ImageLoaderModule", "provide_OkHttpImageDownloader");
		this.module = module;
		setLibrary(true);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker)
	{
		// Both keys are resolved in the scope of ImageLoaderModule with this class's loader. get()
		// dereferences both fields, so attach must run before any get().
		contextProvider = (dagger.internal.Binding<Context>) linker.requestBinding("@com.quavonex.weatherwatchface.dagger.ForApplication()/android.content.Context", ImageLoaderModule.class, this.getClass().getClassLoader());
		requestPerformerProvider = (dagger.internal.Binding<ApiRequester>) linker.requestBinding("com.quavonex.weatherwatchface.net.NetworkRequestPerformer", ImageLoaderModule.class, this.getClass().getClassLoader());
	}

	@Override
	public NetworkImageDownloader get()
	{
		return module.provideImageDownloader(contextProvider.get(), requestPerformerProvider.get());
	}

}
