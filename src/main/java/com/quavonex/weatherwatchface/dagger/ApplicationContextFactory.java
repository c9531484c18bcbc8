/*
 * Supplies the Android Context bound under the ForApplication-qualified key by calling the main
 * module's provideContext() on each get(). The true flag passed to the superclass asks for a
 * singleton binding.
 */
package com.quavonex.weatherwatchface.dagger;

import android.content.Context;

import dagger.internal.ProvidesBinding;

public final class ApplicationContextFactory extends ProvidesBinding<Context> implements javax.inject.Provider<Context>
{
	  private final MainModule module;

	  public ApplicationContextFactory(MainModule module) {
		    super("@com.quavonex.weatherwatchface.dagger.ForApplication()/android.content.Context", true, "com.quavonex.weatherwatchface.dagger.MainModule", "provideApplicationContext");
		    this.module = module;
		    setLibrary(false);
		  }

	  @Override
	  public Context get() {
		    return module.provideContext();
		  }
}
