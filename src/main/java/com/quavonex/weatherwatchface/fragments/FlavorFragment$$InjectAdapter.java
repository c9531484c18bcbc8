package com.quavonex.weatherwatchface.fragments;

import com.google.android.gms.common.api.GoogleApiClient;

import dagger.a.d_2;
import dagger.a.o;
import dagger.b_2;

import javax.inject.a_2;

/**
 * Injection adapter that fills mGoogleApiClient from the GoogleApiClient binding.
 */
public final class FlavorFragment$$InjectAdapter extends d_2<FlavorFragment>
        implements b_2<FlavorFragment>, a_2<FlavorFragment>
{
    private d_2<GoogleApiClient> googleApiClientBinding;

    public FlavorFragment$$InjectAdapter()
    {
        super(
                "com.quavonex.weatherwatchface.fragments.FlavorFragment",
                "members/com.quavonex.weatherwatchface.fragments.FlavorFragment",
                false, FlavorFragment.class );
    }

    @Override
    public void a( o plugin )
    {
        // Looks up the binding by the type's key. It must run before any instance is injected, or
        // the binding is still null.
        this.googleApiClientBinding = (d_2<GoogleApiClient>)plugin.a(
                "com.google.android.gms.common.api.GoogleApiClient",
                FlavorFragment.class, getClass().getClassLoader() );
    }

    @Override
    public FlavorFragment b()
    {
        return createInstance();
    }

    public FlavorFragment createInstance()
    {
        // Built with the plain constructor, then members are injected.
        FlavorFragment result = new FlavorFragment();
        a( result );
        return result;
    }
    @Override
    public void a( FlavorFragment object )
    {
        object.mGoogleApiClient = this.googleApiClientBinding.b();
    }
}
