/*
 * Registers the root module. It includes the network, image loader and activity modules, so a
 * graph built from it gets all of their bindings. It also contributes the application context
 * under the ForApplication qualifier key.
 */
package com.quavonex.weatherwatchface.dagger;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

public final class MainModule$$ModuleAdapter extends ModuleAdapter<MainModule> {
    private static final String[] INJECTS = new String[] { "members/com.quavonex.weatherwatchface.dagger.ImageLoaderModule" };
    private static final Class<?>[] STATIC_INJECTIONS = new Class[0];
    private static final Class<?>[] INCLUDES = new Class[] { NetworkModule.class, ImageLoaderModule.class, ActivityModule.class };

    public MainModule$$ModuleAdapter() {
        // Unlike the other adapters, it passes complete as true and library as false, so Dagger
        // checks the whole graph for unsatisfied dependencies.
        super(MainModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
    }

    @Override
    public void getBindings(BindingsGroup bindings, MainModule module) {
        bindings.contributeProvidesBinding("@com.quavonex.weatherwatchface.dagger.ForApplication()/android.content.Context", new ApplicationContextFactory(module));
    }
}
