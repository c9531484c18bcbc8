/*
 * Registers ImageLoaderModule with Dagger. It lists three classes whose members can be injected
 * from it and creates the module with its no-argument constructor. It contributes three bindings,
 * for the downloader, the configuration and the loader, and all of them call back into the one
 * module instance.
 */
package com.quavonex.weatherwatchface.dagger;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

public final class ImageLoaderModule$$ModuleAdapter extends ModuleAdapter<ImageLoaderModule> {
    private static final String[] INJECTS = new String[] { "members/com.quavonex.weatherwatchface.fragments.SingleWatchfaceFragment", "members/com.quavonex.weatherwatchface.widgets.PreviewWidget", "members/com.quavonex.weatherwatchface.adapters.FaceItemAdapter$ViewHolder" };
    private static final Class<?>[] STATIC_INJECTIONS = new Class[0];
    private static final Class<?>[] INCLUDES = new Class[0];

    public ImageLoaderModule$$ModuleAdapter() {
        super(ImageLoaderModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
    }

    @Override
    public ImageLoaderModule newModule() {
        return new ImageLoaderModule();
    }

    @Override
    public void getBindings(BindingsGroup bindings, ImageLoaderModule module) {
        // The configuration depends on the downloader and the loader depends on the configuration,
        // but these links are resolved later by the linker, not in this method.
        bindings.contributeProvidesBinding("com.quavonex.weatherwatchface.net.OkHttpImageDownloader", new OkHttpImageDownloaderFactory(module));
        bindings.contributeProvidesBinding("com.nostra13.universalimageloader.core.ImageLoaderConfiguration", new ImageLoaderConfigProvidesAdapter(module));
        bindings.contributeProvidesBinding("com.nostra13.universalimageloader.core.ImageLoader", new ImageLoaderProvidesAdapter(module));
    }
}
