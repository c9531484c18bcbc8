package com.quavonex.weatherwatchface.dagger;

import android.content.Context;

import dagger.a.aa;

public final class ApplicationContextFactory extends aa implements javax.inject.a_2<Context>
{
	  private final MainModule module;

	  public ApplicationContextFactory(MainModule module) {
		    // The key carries the ForApplication qualifier; lookups for plain Context will not
		    // match it.
		    super("@com.quavonex.weatherwatchface.dagger.ForApplication()/android.content.Context", true, "com.quavonex.weatherwatchface.dagger.MainModule", "provideApplicationContext");
		    this.module = module;
		    // This is the only factory here passing false to a.
		    a(false);
		  }

	  public Context createApplicationContext() {
		    return module.provideContext();
		  }

	@Override
	public Object b()
	{
		return createApplicationContext();
	}
}
