/*
 * Exposes provideActivityModule to Dagger as an unscoped binding, so each lookup returns the
 * module instance passed in here.
 */
package com.quavonex.weatherwatchface.dagger;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class ActivityModuleProvidesAdapter extends ProvidesBinding<ActivityModule> implements Provider<ActivityModule> {
    private final ActivityModule module;

    public ActivityModuleProvidesAdapter(ActivityModule module) {
        // The false flag leaves the binding unscoped, and setLibrary lets it go unused without an
        // error.
        super("com.quavonex.weatherwatchface.dagger.ActivityModule", false, "com.quavonex.weatherwatchface.dagger.ActivityModule", "provideActivityModule");
        this.module = module;
        setLibrary(true);
    }

    @Override
    public ActivityModule get() {
        return module.provideActivityModule();
    }
}
