package com.quavonex.weatherwatchface.dagger;

import dagger.a.g;
import dagger.a.y;

public final class NetworkModule$$ModuleAdapter extends y {
    private static final String[] INJECTS = new String[] { "members/com.quavonex.weatherwatchface.background.tasks.GetWfListTask", "members/com.quavonex.weatherwatchface.background.tasks.GetFeaturesTask", "members/com.quavonex.weatherwatchface.dagger.ImageLoaderModule" };
    private static final Class<?>[] STATIC_INJECTIONS = new Class[0];
    private static final Class<?>[] INCLUDES = new Class[0];

    @Override
    public void a(g bindings, Object module) {
        addBindings(bindings, (NetworkModule) module);
    }

    @Override
    public Object b() {
        return newModule();
    }

    public NetworkModule$$ModuleAdapter() {
        super(NetworkModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
    }

    public NetworkModule newModule() {
        return new NetworkModule();
    }

    public void addBindings(g bindings, NetworkModule module) {
        bindings.a("com.squareup.okhttp.OkHttpClient", new HttpClientFactory(module));
        bindings.a("com.quavonex.weatherwatchface.net.NetworkRequestPerformer", new RequestPerformerFactory(module));
    }
}
