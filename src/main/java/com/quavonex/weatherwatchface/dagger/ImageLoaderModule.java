package com.quavonex.weatherwatchface.dagger;

import android.content.Context;

import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.b.a.b.h;
import com.quavonex.weatherwatchface.R;
import com.quavonex.weatherwatchface.net.NetworkRequestPerformer;
import com.quavonex.weatherwatchface.net.OkHttpImageDownloader;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@SuppressWarnings("WeakerAccess")
@Module
public class ImageLoaderModule {
    @Provides
    @Singleton
    public OkHttpImageDownloader provideImageDownloader(Context context, NetworkRequestPerformer apiRequester) {
        return new OkHttpImageDownloader(context, apiRequester);
    }

    @Provides
    @Singleton
    public h provideILC(Context context, OkHttpImageDownloader downloader) {
        h configuration = new com.b.a.b.j(context)
                .a()
                .a(new f_2()
                        .a(R.drawable.placeholder_watchface)
                        .b(true)
                        .c(true)
                        .b(0)
                        .a(true)
                        .a(new com.b.a.b.c.b_2(500))
                        .a())
                .a(new com.b.a.a.b.a.b_2(2 * 1024 * 1024))
                .a(2 * 1024 * 1024)
                .b(5 * 1024 * 1024)
                .c(100)
                .a(downloader)
                .b();

        return configuration;
    }

    @Provides
    @Singleton
    public g_2 provideImageLoader(h configuration) {
        try {
            g_2.a().c();
        } catch (NullPointerException ignore) {
        }
        g_2.a().a(configuration);
        return g_2.a();
    }
}
