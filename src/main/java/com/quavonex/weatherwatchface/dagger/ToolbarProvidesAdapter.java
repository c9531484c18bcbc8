/*
 * Exposes ActivityModule's toolbar as an unscoped binding. Each lookup reads the module's current
 * toolbar, so it sees a value set later through setToolbar and yields null before that.
 */
package com.quavonex.weatherwatchface.dagger;

import android.support.v7.widget.Toolbar;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class ToolbarProvidesAdapter extends ProvidesBinding<Toolbar> implements Provider<Toolbar> {
    private final ActivityModule module;

    public ToolbarProvidesAdapter(ActivityModule module) {
        super("android.support.v7.widget.Toolbar", false, "com.quavonex.weatherwatchface.dagger.ActivityModule", "provideToolbar");
        this.module = module;
        setLibrary(true);
    }

    @Override
    public Toolbar get() {
        return module.provideToolbar();
    }
}
