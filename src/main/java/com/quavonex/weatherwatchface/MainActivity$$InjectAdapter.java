/*
 * Binding that creates MainActivity instances and fills their activityModule field from the object
 * graph. attach() must run first, because it resolves the ActivityModule binding that get() and
 * injectMembers() both read.
 */
package com.quavonex.weatherwatchface;

import com.quavonex.weatherwatchface.dagger.ActivityModule;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

public final class MainActivity$$InjectAdapter extends Binding<MainActivity> implements MembersInjector<MainActivity>, Provider<MainActivity> {
	private Binding<ActivityModule> activityModuleAdapter;

	public MainActivity$$InjectAdapter() {
		super("com.quavonex.weatherwatchface.MainActivity", "members/com.quavonex.weatherwatchface.MainActivity", false, MainActivity.class);
	}

	@Override
	public void attach(Linker linker) {
		activityModuleAdapter = (Binding<ActivityModule>) linker.requestBinding("com.quavonex.weatherwatchface.dagger.ActivityModule", MainActivity.class, getClass().getClassLoader());
	}

	@Override
	public MainActivity get() {
		// Builds a fresh activity with the no-arg constructor and injects it, whereas
		// injectMembers works on an existing instance and sets only activityModule.
		MainActivity result = new MainActivity();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(MainActivity activity) {
		activity.activityModule = activityModuleAdapter.get();
	}
}
