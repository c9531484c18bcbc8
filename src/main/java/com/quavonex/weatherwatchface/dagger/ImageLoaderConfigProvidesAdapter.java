package com.quavonex.weatherwatchface.dagger;

import android.content.Context;

import com.b.a.b.h;
import com.quavonex.weatherwatchface.net.OkHttpImageDownloader;

import dagger.a.aa;
import dagger.a.d_2;
import dagger.a.o;

import javax.inject.a_2;

public final class ImageLoaderConfigProvidesAdapter extends aa implements a_2<h> {
    private final ImageLoaderModule module;
    private d_2<Context> contextProvider;
    private d_2<OkHttpImageDownloader> downloaderProvider;

    @Override
    public Object b() {
        return getConfiguration();
    }

    public ImageLoaderConfigProvidesAdapter(ImageLoaderModule module) {
        super("com.nostra13.universalimageloader.core.ImageLoaderConfiguration", true, "com.quavonex.weatherwatchface.dagger.ImageLoaderModule", "provideILC");
        this.module = module;
        a(true);
    }

    @Override
    public void a(o linker) {
        contextProvider = (d_2<Context>) linker.a("@com.quavonex.weatherwatchface.dagger.ForApplication()/android.content.Context", ImageLoaderModule.class, getClass().getClassLoader());
        downloaderProvider = (d_2<OkHttpImageDownloader>) linker.a("com.quavonex.weatherwatchface.net.OkHttpImageDownloader", ImageLoaderModule.class, getClass().getClassLoader());
    }

    public h getConfiguration() {
        return module.provideILC(contextProvider.b(), downloaderProvider.b());
    }
}
