package com.quavonex.weatherwatchface.dagger;

import com.b.a.b.g_2;
import com.b.a.b.h;

import dagger.a.aa;
import dagger.a.d_2;
import dagger.a.o;

import javax.inject.a_2;

public final class ImageLoaderProvidesAdapter extends aa implements a_2<g_2> {
    private final ImageLoaderModule module;
    private d_2<h> configurationProvider;

    @Override
    public Object b() {
        return getImageLoader();
    }

    public ImageLoaderProvidesAdapter(ImageLoaderModule module) {
        super("com.nostra13.universalimageloader.core.ImageLoader", true, "com.quavonex.weatherwatchface.dagger.ImageLoaderModule", "provideImageLoader");
        this.module = module;
        a(true);
    }

    @Override
    public void a(o linker) {
        configurationProvider = (d_2<h>) linker.a("com.nostra13.universalimageloader.core.ImageLoaderConfiguration", ImageLoaderModule.class, getClass().getClassLoader());
    }

    public g_2 getImageLoader() {
        return module.provideImageLoader(configurationProvider.b());
    }
}
