/*
 * Dagger binding that creates FlavorFragment and fills its GoogleApiClient field. attach asks the
 * linker for the GoogleApiClient binding, and injectMembers reads from that binding. attach
 * therefore has to run before get, createInstance or injectMembers. get only delegates to
 * createInstance, which builds the fragment and injects it.
 */
package com.quavonex.weatherwatchface.fragments;

import com.google.android.gms.common.api.GoogleApiClient;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class FlavorFragment$$InjectAdapter extends Binding<FlavorFragment>
        implements MembersInjector<FlavorFragment>, Provider<FlavorFragment>
{
    private Binding<GoogleApiClient> googleApiClientBinding;

    public FlavorFragment$$InjectAdapter()
    {
        // The provide key and the members key are both this fragment's class name, and false marks
        // the binding as not a singleton, so each get returns a new fragment.
        super(
                "com.quavonex.weatherwatchface.fragments.FlavorFragment",
                "members/com.quavonex.weatherwatchface.fragments.FlavorFragment",
                false, FlavorFragment.class );
    }

    @Override
    public void attach( Linker plugin )
    {
        this.googleApiClientBinding = (Binding<GoogleApiClient>)plugin.requestBinding(
                "com.google.android.gms.common.api.GoogleApiClient",
                FlavorFragment.class, getClass().getClassLoader() );
    }

    @Override
    public FlavorFragment get()
    {
        return createInstance();
    }

    public FlavorFragment createInstance()
    {
        FlavorFragment result = new FlavorFragment();
        injectMembers( result );
        return result;
    }
    @Override
    public void injectMembers( FlavorFragment object )
    {
        // The client is fetched from the linked binding on every injection.
        object.mGoogleApiClient = this.googleApiClientBinding.get();
    }
}
