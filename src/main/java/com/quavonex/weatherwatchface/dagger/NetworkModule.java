package com.quavonex.weatherwatchface.dagger;

import android.content.Context;

import com.c.a.ac;
import com.quavonex.weatherwatchface.net.NetworkRequestPerformer;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@SuppressWarnings("WeakerAccess")
@Module
public class NetworkModule {

    @Provides
    @Singleton
    public ac client() {
        return new ac();
    }

    @Provides
    @Singleton
    public NetworkRequestPerformer requestPerformer(ac client, Context context) {
        return new NetworkRequestPerformer(client, context);
    }

}
