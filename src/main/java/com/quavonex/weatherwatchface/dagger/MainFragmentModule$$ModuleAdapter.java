package com.quavonex.weatherwatchface.dagger;

import dagger.a.g;
import dagger.a.y;

public final class MainFragmentModule$$ModuleAdapter extends y<MainFragmentModule> {
    private static final String[] INJECTS = new String[] { "members/com.quavonex.weatherwatchface.fragments.SettingsFragment", "members/com.quavonex.weatherwatchface.fragments.FlavorFragment" };
    private static final Class<?>[] STATIC_INJECTIONS = new Class[0];
    private static final Class<?>[] INCLUDES = new Class[0];

    public MainFragmentModule$$ModuleAdapter() {
        super(MainFragmentModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
    }

    @Override
    public void a(g bindings, MainFragmentModule module) {
        bindings.a("com.quavonex.weatherwatchface.MyPreferencesManager", new PreferencesManagerFactory(module));
        bindings.a("com.google.android.gms.common.api.GoogleApiClient", new GoogleApiClientFactory(module));
    }
}
