/*
 * Provides one OkHttpClient and an ApiRequester built from that client and the context. Both are
 * singletons, so every injection within a graph gets the same instances.
 */
package com.quavonex.weatherwatchface.dagger;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.quavonex.weatherwatchface.net.ApiRequester;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@SuppressWarnings("WeakerAccess")
@Module
public class NetworkModule {

    @Provides
    @Singleton
    public OkHttpClient client() {
        return new OkHttpClient();
    }

    @Provides
    @Singleton
    public ApiRequester requestPerformer(OkHttpClient client, Context context) {
        return new ApiRequester(client, context);
    }

}
