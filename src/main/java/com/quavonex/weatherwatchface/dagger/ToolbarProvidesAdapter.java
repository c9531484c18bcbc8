package com.quavonex.weatherwatchface.dagger;

import android.support.v7.widget.Toolbar;

import dagger.a.aa;

import javax.inject.a_2;

public final class ToolbarProvidesAdapter extends aa implements a_2<Toolbar> {
    private final ActivityModule module;

    @Override
    public Object b() {
        return getToolbar();
    }

    public ToolbarProvidesAdapter(ActivityModule module) {
        super("android.support.v7.widget.Toolbar", false, "com.quavonex.weatherwatchface.dagger.ActivityModule", "provideToolbar");
        this.module = module;
        a(true);
    }

    public Toolbar getToolbar() {
        return module.provideToolbar();
    }
}
