/*
 * Supplies the AppPreferences instance from the main fragment module. The false flag leaves the
 * binding unscoped, so each lookup calls providePreferencesManager() again and the module decides
 * whether instances are shared.
 */
package com.quavonex.weatherwatchface.dagger;

import com.quavonex.weatherwatchface.AppPreferences;

import dagger.internal.ProvidesBinding;

@SuppressWarnings("unchecked")
public final class PreferencesManagerFactory extends ProvidesBinding<AppPreferences> implements javax.inject.Provider<AppPreferences>
{
	private final MainFragmentModule module;

	public PreferencesManagerFactory(MainFragmentModule module)
		{
		super("com.quavonex.weatherwatchface.MyPreferencesManager", false, "com.quavonex.weatherwatchface.dagger.MainFragmentModule", "providePreferencesManager");
		this.module = module;
		setLibrary(true);
		}

		@Override
		public AppPreferences get()
		{
			return module.providePreferencesManager();
		}

}
