/*
 * Registers MainFragmentModule for injecting two fragments and contributes its preferences and API
 * client bindings. There is no newModule override, so the module has to be supplied as an
 * instance, which matches its constructor taking arguments.
 */
package com.quavonex.weatherwatchface.dagger;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

public final class MainFragmentModule$$ModuleAdapter extends ModuleAdapter<MainFragmentModule> {
    private static final String[] INJECTS = new String[] { "members/com.quavonex.weatherwatchface.fragments.SettingsFragment", "members/com.quavonex.weatherwatchface.fragments.FlavorFragment" };
    private static final Class<?>[] STATIC_INJECTIONS = new Class[0];
    private static final Class<?>[] INCLUDES = new Class[0];

    public MainFragmentModule$$ModuleAdapter() {
        super(MainFragmentModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
    }

    @Override
    public void getBindings(BindingsGroup bindings, MainFragmentModule module) {
        bindings.contributeProvidesBinding("com.quavonex.weatherwatchface.MyPreferencesManager", new PreferencesManagerFactory(module));
        bindings.contributeProvidesBinding("com.google.android.gms.common.api.GoogleApiClient", new GoogleApiClientFactory(module));
    }
}
