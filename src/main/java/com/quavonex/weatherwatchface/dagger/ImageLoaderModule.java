/*
 * Builds the image loading stack as singletons: a network downloader backed by the API requester,
 * a Universal Image Loader configuration that uses that downloader, and the global ImageLoader
 * initialised with that configuration. Each provider takes the previous one's result as its
 * argument, so Dagger creates them in that order.
 */
package com.quavonex.weatherwatchface.dagger;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quavonex.weatherwatchface.R;
import com.quavonex.weatherwatchface.net.ApiRequester;
import com.quavonex.weatherwatchface.net.NetworkImageDownloader;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@SuppressWarnings("WeakerAccess")
@Module
public class ImageLoaderModule {
    @Provides
    @Singleton
    public NetworkImageDownloader provideImageDownloader(Context context, ApiRequester apiRequester) {
        return new NetworkImageDownloader(context, apiRequester);
    }

    @Provides
    @Singleton
    public ImageLoaderConfiguration provideILC(Context context, NetworkImageDownloader downloader) {
        // Images show a placeholder while they load, are cached in memory and on disk, and fade in
        // over 500 ms. The memory cache is an LRU cache of 2 * 1024 * 1024 = 2,097,152 bytes, and
        // only one size of each image is kept in memory. The disk cache is limited to 5 MB and 100
        // files.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .denyCacheImageMultipleSizesInMemory()
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.placeholder_watchface)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .delayBeforeLoading(0)
                        .resetViewBeforeLoading(true)
                        .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(500))
                        .build())
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(5 * 1024 * 1024)
                .diskCacheFileCount(100)
                .imageDownloader(downloader)
                .build();

        return configuration;
    }

    @Provides
    @Singleton
    public ImageLoader provideImageLoader(ImageLoaderConfiguration configuration) {
        // getInstance returns one process-wide loader. Destroying it first lets init apply this
        // configuration even if the loader was already initialised, since init does not replace an
        // existing configuration.
        try {
            ImageLoader.getInstance().destroy();
        } catch (NullPointerException ignore) {
        }
        ImageLoader.getInstance().init(configuration);
        return ImageLoader.getInstance();
    }
}
