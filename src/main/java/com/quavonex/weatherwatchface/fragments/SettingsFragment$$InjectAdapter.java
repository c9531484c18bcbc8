/*
 * Supplies SettingsFragment instances and fills their injected fields for the Dagger object graph.
 * attach must run first, because it resolves the GoogleApiClient and preferences bindings through
 * the linker. get then builds a fragment, and injectMembers copies both resolved values into it.
 */
package com.quavonex.weatherwatchface.fragments;

import com.google.android.gms.common.api.GoogleApiClient;
import com.quavonex.weatherwatchface.AppPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injections for fragment.
 *
 */
public final class SettingsFragment$$InjectAdapter extends Binding<SettingsFragment>
        implements MembersInjector<SettingsFragment>, Provider<SettingsFragment> {
  private Binding<GoogleApiClient> googleApiClientAdapter;
  private Binding<AppPreferences> appPreferencesAdapter;

  public SettingsFragment$$InjectAdapter() {
    super("com.quavonex.weatherwatchface.fragments.SettingsFragment",
            "members/com.quavonex.weatherwatchface.fragments.SettingsFragment",
            false, SettingsFragment.class);
  }

  /**
   * Until this runs, both adapter fields are null, so get and injectMembers would throw.
   */
  @Override
  public void attach(Linker linker) {
    googleApiClientAdapter =
            (Binding<GoogleApiClient>) linker.requestBinding("com.google.android.gms.common.api.GoogleApiClient",
                    SettingsFragment.class,
                    getClass().getClassLoader());
    appPreferencesAdapter =
            (Binding<AppPreferences>) linker.requestBinding(
                    "com.quavonex.weatherwatchface.MyPreferencesManager",
                    SettingsFragment.class,
                    getClass().getClassLoader());
  }

  /**
   * Creates the fragment through its no-argument constructor, so it is already retained, and fills
   * its fields before returning it.
   */
  public SettingsFragment get() {
    SettingsFragment result = new SettingsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Sets only the two injected fields; views and other fragment state are left untouched.
   */
  public void injectMembers(SettingsFragment fragment) {
    fragment.mGoogleApiClient = googleApiClientAdapter.get();
    fragment.appPreferences = appPreferencesAdapter.get();
  }
}
