/*
 * Registers NetworkModule with Dagger and creates the module with its no-argument constructor. It
 * contributes a binding for the HTTP client and one for the request performer, and each calls into
 * the given module.
 */
package com.quavonex.weatherwatchface.dagger;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

public final class NetworkModule$$ModuleAdapter extends ModuleAdapter<NetworkModule> {
    /**
     * Two background tasks and ImageLoaderModule are named as classes that receive field
     * injection.
     */
    private static final String[] INJECTS = new String[] { "members/com.quavonex.weatherwatchface.background.tasks.GetWfListTask", "members/com.quavonex.weatherwatchface.background.tasks.GetFeaturesTask", "members/com.quavonex.weatherwatchface.dagger.ImageLoaderModule" };
    private static final Class<?>[] STATIC_INJECTIONS = new Class[0];
    private static final Class<?>[] INCLUDES = new Class[0];

    public NetworkModule$$ModuleAdapter() {
        super(NetworkModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
    }

    @Override
    public NetworkModule newModule() {
        return new NetworkModule();
    }

    @Override
    public void getBindings(BindingsGroup bindings, NetworkModule module) {
        bindings.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new HttpClientFactory(module));
        bindings.contributeProvidesBinding("com.quavonex.weatherwatchface.net.NetworkRequestPerformer", new RequestPerformerFactory(module));
    }
}
