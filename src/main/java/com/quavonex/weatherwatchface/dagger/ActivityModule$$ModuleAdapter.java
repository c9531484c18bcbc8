/*
 * Registers ActivityModule with Dagger's object graph. It names three classes whose fields may be
 * injected from this module and creates the module with its no-argument constructor. It then
 * contributes two bindings, one for the toolbar and one for the module itself, and each one
 * delegates to the module instance it is given.
 */
package com.quavonex.weatherwatchface.dagger;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {
    /**
     * Keys that start with "members/" name classes that receive field injection, not types that
     * are provided.
     */
    private static final String[] INJECTS = new String[] { "members/com.quavonex.weatherwatchface.fragments.SingleWatchfaceFragment", "members/com.quavonex.weatherwatchface.fragments.MainFragment", "members/com.quavonex.weatherwatchface.MainActivity" };
    private static final Class<?>[] STATIC_INJECTIONS = new Class[0];
    private static final Class<?>[] INCLUDES = new Class[0];

    public ActivityModule$$ModuleAdapter() {
        super(ActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
    }

    @Override
    public ActivityModule newModule() {
        return new ActivityModule();
    }

    @Override
    public void getBindings(BindingsGroup bindings, ActivityModule module) {
        bindings.contributeProvidesBinding("android.support.v7.widget.Toolbar", new ToolbarProvidesAdapter(module));
        bindings.contributeProvidesBinding("com.quavonex.weatherwatchface.dagger.ActivityModule", new ActivityModuleProvidesAdapter(module));
    }
}
