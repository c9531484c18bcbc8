package com.quavonex.weatherwatchface.dagger;

import dagger.a.aa;

import javax.inject.a_2;

public final class ActivityModuleProvidesAdapter extends aa implements a_2<ActivityModule> {
    private final ActivityModule module;

    @Override
    public Object b() {
        return getModule();
    }

    public ActivityModuleProvidesAdapter(ActivityModule module) {
        super("com.quavonex.weatherwatchface.dagger.ActivityModule", false, "com.quavonex.weatherwatchface.dagger.ActivityModule", "provideActivityModule");
        this.module = module;
        a(true);
    }

    public ActivityModule getModule() {
        return module.provideActivityModule();
    }
}
