/*
 * Supplies the shared ImageLoader as a singleton binding. attach asks the linker for the
 * configuration binding, and get hands the configuration it yields to provideImageLoader.
 */
package com.quavonex.weatherwatchface.dagger;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class ImageLoaderProvidesAdapter extends ProvidesBinding<ImageLoader> implements Provider<ImageLoader> {
    private final ImageLoaderModule module;
    private Binding<ImageLoaderConfiguration> configurationProvider;

    public ImageLoaderProvidesAdapter(ImageLoaderModule module) {
        super("com.nostra13.universalimageloader.core.ImageLoader", true, "com.quavonex.weatherwatchface.dagger.ImageLoaderModule", "provideImageLoader");
        this.module = module;
        setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
        configurationProvider = (Binding<ImageLoaderConfiguration>) linker.requestBinding("com.nostra13.universalimageloader.core.ImageLoaderConfiguration", ImageLoaderModule.class, getClass().getClassLoader());
    }

    @Override
    public ImageLoader get() {
        // configurationProvider stays null until attach has run. Because this binding is a
        // singleton, the destroy-and-init in provideImageLoader runs once per graph, not once per
        // injection.
        return module.provideImageLoader(configurationProvider.get());
    }
}
