package com.quavonex.weatherwatchface.dagger;

import com.google.android.gms.common.api.GoogleApiClient;
import com.quavonex.weatherwatchface.MyPreferencesManager;

import dagger.Module;
import dagger.Provides;

@SuppressWarnings("WeakerAccess")
@Module
public class MainFragmentModule {
    MyPreferencesManager fragment;
    GoogleApiClient googleApiClient;
    public MainFragmentModule(MyPreferencesManager fragment, GoogleApiClient googleApiClient) {
        this.fragment = fragment;
        this.googleApiClient = googleApiClient;
    }


    @Provides
    public MyPreferencesManager provideFragment() {
        return fragment;
    }

    @Provides
    public GoogleApiClient provideGoogleApiClient() {
        return googleApiClient;
    }

}
