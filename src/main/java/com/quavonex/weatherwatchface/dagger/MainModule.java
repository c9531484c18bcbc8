/*
 * Supplies the Application passed at construction as a singleton Context, and its adapter
 * registers that Context under the ForApplication qualifier key.
 */
package com.quavonex.weatherwatchface.dagger;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@SuppressWarnings("WeakerAccess")
@Module
public class MainModule {

    private final Application application;

    public MainModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return this.application;
    }
}
