/*
 * Dagger binding that creates MainFragment instances and fills their injected toolbar field.
 * attach must run before get or injectMembers, because toolbarBinding stays null until the linker
 * resolves the Toolbar binding; get builds a new fragment on each call and then injects it.
 */
package com.quavonex.weatherwatchface.fragments;

import android.support.v7.widget.Toolbar;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

public final class MainFragment$$InjectAdapter extends Binding<MainFragment> implements MembersInjector<MainFragment>, Provider<MainFragment> {

	private Binding<Toolbar> toolbarBinding;

	/**
	 * Creates a new binding to {@link MainFragment} member fields and methods.
	 */
	public MainFragment$$InjectAdapter() {
		super("com.quavonex.weatherwatchface.fragments.MainFragment", "members/com.quavonex.weatherwatchface.fragments.MainFragment", false, MainFragment.class);
	}

	@Override public void attach(Linker linker) {
		toolbarBinding = (Binding<Toolbar>)linker.requestBinding("android.support.v7.widget.Toolbar", MainFragment.class, getClass().getClassLoader());
	}

	@Override public MainFragment get() {
		MainFragment result = new MainFragment();
		injectMembers(result);
		return result;
	}

	@Override public void injectMembers(MainFragment object) {
		// Each injection asks the Toolbar binding for its current value.
		object.toolbar = toolbarBinding.get();
	}

}
