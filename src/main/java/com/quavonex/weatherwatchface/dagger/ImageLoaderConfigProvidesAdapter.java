/*
 * Supplies the image loader configuration as a singleton binding. During linking, attach looks up
 * the application context and a downloader binding, and get passes their current values to
 * provideILC. attach must run before get, because both binding fields start out null.
 */
package com.quavonex.weatherwatchface.dagger;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quavonex.weatherwatchface.net.NetworkImageDownloader;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class ImageLoaderConfigProvidesAdapter extends ProvidesBinding<ImageLoaderConfiguration> implements Provider<ImageLoaderConfiguration> {
    private final ImageLoaderModule module;
    private Binding<Context> contextProvider;
    private Binding<NetworkImageDownloader> downloaderProvider;

    public ImageLoaderConfigProvidesAdapter(ImageLoaderModule module) {
        // The true flag makes this a singleton binding, so the first configuration built is cached
        // and reused.
        super("com.nostra13.universalimageloader.core.ImageLoaderConfiguration", true, "com.quavonex.weatherwatchface.dagger.ImageLoaderModule", "provideILC");
        this.module = module;
        setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
        // The key carries the ForApplication qualifier, so it resolves to the context bound under
        // that annotation rather than to an unqualified Context.
        contextProvider = (Binding<Context>) linker.requestBinding("@com.quavonex.weatherwatchface.dagger.ForApplication()/android.content.Context", ImageLoaderModule.class, getClass().getClassLoader());
        downloaderProvider = (Binding<NetworkImageDownloader>) linker.requestBinding("com.quavonex.weatherwatchface.net.OkHttpImageDownloader", ImageLoaderModule.class, getClass().getClassLoader());
    }

    @Override
    public ImageLoaderConfiguration get() {
        return module.provideILC(contextProvider.get(), downloaderProvider.get());
    }
}
