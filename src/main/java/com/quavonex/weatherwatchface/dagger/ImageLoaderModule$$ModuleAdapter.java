package com.quavonex.weatherwatchface.dagger;

import dagger.a.g;
import dagger.a.y;

public final class ImageLoaderModule$$ModuleAdapter extends y {
    private static final String[] INJECTS = new String[] { "members/com.quavonex.weatherwatchface.fragments.SingleWatchfaceFragment", "members/com.quavonex.weatherwatchface.widgets.PreviewWidget", "members/com.quavonex.weatherwatchface.adapters.FaceItemAdapter$ViewHolder" };
    private static final Class<?>[] STATIC_INJECTIONS = new Class[0];
    private static final Class<?>[] INCLUDES = new Class[0];

    @Override
    public void a(g bindings, Object module) {
        addBindings(bindings, (ImageLoaderModule) module);
    }

    @Override
    public Object b() {
        return newModule();
    }

    public ImageLoaderModule$$ModuleAdapter() {
        super(ImageLoaderModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
    }

    public ImageLoaderModule newModule() {
        return new ImageLoaderModule();
    }

    public void addBindings(g bindings, ImageLoaderModule module) {
        bindings.a("com.quavonex.weatherwatchface.net.OkHttpImageDownloader", new OkHttpImageDownloaderFactory(module));
        bindings.a("com.nostra13.universalimageloader.core.ImageLoaderConfiguration", new ImageLoaderConfigProvidesAdapter(module));
        bindings.a("com.nostra13.universalimageloader.core.ImageLoader", new ImageLoaderProvidesAdapter(module));
    }
}
