package com.quavonex.weatherwatchface.dagger;

import com.google.android.gms.common.api.GoogleApiClient;
import com.quavonex.weatherwatchface.AppPreferences;

import dagger.Module;
import dagger.Provides;

@SuppressWarnings("WeakerAccess")
@Module
public class MainFragmentModule {
    AppPreferences fragment;
    GoogleApiClient googleApiClient;
    public MainFragmentModule(AppPreferences fragment, GoogleApiClient googleApiClient) {
        this.fragment = fragment;
        this.googleApiClient = googleApiClient;
    }


    @Provides
    public AppPreferences provideFragment() {
        return fragment;
    }

    @Provides
    public GoogleApiClient provideGoogleApiClient() {
        return googleApiClient;
    }

}
