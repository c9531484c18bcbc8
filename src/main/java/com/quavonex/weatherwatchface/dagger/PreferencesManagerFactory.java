package com.quavonex.weatherwatchface.dagger;

import com.quavonex.weatherwatchface.AppPreferences;

import dagger.a.aa;

@SuppressWarnings("unchecked")
public final class PreferencesManagerFactory extends aa implements javax.inject.a_2<AppPreferences>
{
	private final MainFragmentModule module;

	public PreferencesManagerFactory(MainFragmentModule module)
		{
		// The key string names a type other than the declared AppPreferences, so dependents must
		// ask for this exact string.
		super("com.quavonex.weatherwatchface.MyPreferencesManager", false, "com.quavonex.weatherwatchface.dagger.MainFragmentModule", "providePreferencesManager");
		this.module = module;
		a(true);
		}

		public AppPreferences createPreferencesManager()
		{
			// The module method is named provideFragment but is what supplies the preferences
			// here.
			return module.provideFragment();
		}

	@Override
	public Object b()
	{
		return createPreferencesManager();
	}

}
