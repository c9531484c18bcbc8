/*
 * Hands the graph a toolbar that is set from outside, along with the module itself.
 */
package com.quavonex.weatherwatchface.dagger;

import android.support.v7.widget.Toolbar;

import dagger.Module;
import dagger.Provides;

@SuppressWarnings("WeakerAccess")
@Module
public class ActivityModule {
    private Toolbar toolbar;

    @Provides
    public Toolbar provideToolbar() {
        return toolbar;
    }

    @Provides
    public ActivityModule provideActivityModule() {
        return this;
    }

    /**
     * Until this is called, provideToolbar yields null.
     */
    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
