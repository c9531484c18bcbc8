package com.quavonex.weatherwatchface.dagger;

import dagger.a.g;
import dagger.a.y;

public final class ActivityModule$$ModuleAdapter extends y {
    private static final String[] INJECTS = new String[] { "members/com.quavonex.weatherwatchface.fragments.SingleWatchfaceFragment", "members/com.quavonex.weatherwatchface.fragments.MainFragment", "members/com.quavonex.weatherwatchface.MainActivity" };
    private static final Class<?>[] STATIC_INJECTIONS = new Class[0];
    private static final Class<?>[] INCLUDES = new Class[0];

    @Override
    public void a(g bindings, Object module) {
        addBindings(bindings, (ActivityModule) module);
    }

    @Override
    public Object b() {
        return newModule();
    }

    public ActivityModule$$ModuleAdapter() {
        super(ActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
    }

    public ActivityModule newModule() {
        return new ActivityModule();
    }

    public void addBindings(g bindings, ActivityModule module) {
        bindings.a("android.support.v7.widget.Toolbar", new ToolbarProvidesAdapter(module));
        bindings.a("com.quavonex.weatherwatchface.dagger.ActivityModule", new ActivityModuleProvidesAdapter(module));
    }
}
