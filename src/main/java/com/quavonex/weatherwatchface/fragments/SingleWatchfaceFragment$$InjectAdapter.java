/*
 * Builds SingleWatchfaceFragment instances and fills their injected ImageLoader and Toolbar fields
 * for Dagger's object graph. attach must run first: it looks up the two dependency bindings by
 * class name, and get and injectMembers then read values from them.
 */
package com.quavonex.weatherwatchface.fragments;

import android.support.v7.widget.Toolbar;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

/**
 * A binding for {@code SingleWatchfaceFragment}'s members.
 */
public final class SingleWatchfaceFragment$$InjectAdapter extends Binding<SingleWatchfaceFragment>
	implements Provider<SingleWatchfaceFragment>, MembersInjector<SingleWatchfaceFragment> {
	private Binding<ImageLoader> imageLoaderAdapter;
	private Binding<Toolbar> toolbarAdapter;

	public SingleWatchfaceFragment$$InjectAdapter() {
		// Registers the fragment under its provide key and its members key, as a non-singleton, so
		// each get() creates a new fragment.
		super("com.quavonex.weatherwatchface.fragments.SingleWatchfaceFragment", "members/com.quavonex.weatherwatchface.fragments.SingleWatchfaceFragment", false, SingleWatchfaceFragment.class);
	}
	
	@Override
	public void attach(Linker injectBinder)
	{
		// The requesting class is passed so that a missing binding can be reported against the
		// fragment.
		imageLoaderAdapter = (Binding<ImageLoader>)injectBinder.requestBinding(
			"com.nostra13.universalimageloader.core.ImageLoader", SingleWatchfaceFragment.class, getClass().getClassLoader());
		toolbarAdapter = (Binding<Toolbar>)injectBinder.requestBinding(
			"android.support.v7.widget.Toolbar", SingleWatchfaceFragment.class, getClass().getClassLoader());
	}
	
	@Override
	public SingleWatchfaceFragment get()
	{
		SingleWatchfaceFragment result = new SingleWatchfaceFragment();
		// A fresh fragment is returned only after both fields are filled.
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(SingleWatchfaceFragment object)
	{
		// Writes the package-private fields directly; it needs attach to have run first, or the
		// adapters are still null.
		object.imageLoader = imageLoaderAdapter.get();
		object.toolbar = toolbarAdapter.get();
	}
}
