package com.quavonex.weatherwatchface.fragments;

import com.google.android.gms.common.api.GoogleApiClient;
import com.quavonex.weatherwatchface.MyPreferencesManager;

import dagger.a.d_2;
import dagger.a.o;
import dagger.b_2;

import javax.inject.a_2;

/**
 * Dagger injections for fragment.
 *
 */
public final class SettingsFragment$$InjectAdapter extends d_2
        implements b_2<SettingsFragment>, a_2<SettingsFragment> {
  private d_2<GoogleApiClient> googleApiClientAdapter;
  private d_2<MyPreferencesManager> myPreferencesManagerAdapter;

  @Override
  public void a(Object target) {
    a((SettingsFragment) target);
  }

  @Override
  public Object b() {
    return a();
  }

  public SettingsFragment$$InjectAdapter() {
    // The "members/" key and the false flag follow Dagger's scheme for classes that are injected
    // by member only and aren't singletons.
    super("com.quavonex.weatherwatchface.fragments.SettingsFragment",
            "members/com.quavonex.weatherwatchface.fragments.SettingsFragment",
            false, SettingsFragment.class);
  }

  @Override
  public void a(o linker) {
    googleApiClientAdapter =
            (d_2<GoogleApiClient>) linker.a("com.google.android.gms.common.api.GoogleApiClient",
                    SettingsFragment.class,
                    getClass().getClassLoader());
    myPreferencesManagerAdapter =
            (d_2<MyPreferencesManager>) linker.a(
                    "com.quavonex.weatherwatchface.MyPreferencesManager",
                    SettingsFragment.class,
                    getClass().getClassLoader());
  }

  public SettingsFragment a() {
    SettingsFragment result = new SettingsFragment();
    a(result);
    return result;
  }

  /**
   * Assigns only the fields. The fragment's lifecycle methods never run here, so callers must
   * inject before views are created.
   */
  public void a(SettingsFragment fragment) {
    fragment.mGoogleApiClient = googleApiClientAdapter.b();
    fragment.myPreferencesManager = myPreferencesManagerAdapter.b();
  }
}
