/*
 * Hands the preferences object and the Google API client given to its constructor to the graph
 * unchanged.
 */
package com.quavonex.weatherwatchface.dagger;

import com.google.android.gms.common.api.GoogleApiClient;
import com.quavonex.weatherwatchface.AppPreferences;

import dagger.Module;
import dagger.Provides;

@SuppressWarnings("WeakerAccess")
@Module
public class MainFragmentModule {
    /**
     * Both fields are set once in the constructor. The bindings are unscoped, yet they return
     * these same stored instances on every lookup, and null arguments come back as null.
     */
    AppPreferences preferences;
    GoogleApiClient googleApiClient;
    public MainFragmentModule(AppPreferences preferences, GoogleApiClient googleApiClient) {
        this.preferences = preferences;
        this.googleApiClient = googleApiClient;
    }


    @Provides
    public AppPreferences providePreferencesManager() {
        return preferences;
    }

    @Provides
    public GoogleApiClient provideGoogleApiClient() {
        return googleApiClient;
    }

}
