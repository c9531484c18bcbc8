/*
 * Binds the faces-collection layout's views onto the fragment, running the base-class bindings
 * first, and wires the retry button so a tap calls retryLoad. reset undoes the base bindings and
 * then clears the recycler view reference.
 */
package com.quavonex.weatherwatchface.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quavonex.weatherwatchface.R;

public class FacesCollectionFragment$$ViewInjector
{
    public static void inject( ButterKnife.Finder finder, final FacesCollectionFragment fragment, Object source )
    {
        // Base views are bound first so the shared collection views exist before this layout's own
        // views are looked up.
        BaseCollectionFragment$$ViewInjector.inject( finder, fragment, source );
        fragment.recyclerView = (RecyclerView)finder.findRequiredView( source, R.id.recycler_view, "field 'recyclerView'" );
        // findRequiredView fails when the id is absent from source, and the text names the binding
        // in that failure.
        finder.findRequiredView( source, R.id.btn_retry, "method 'onClickRetry'" ).setOnClickListener(
                new DebouncingOnClickListener()
                {
                    @Override
                    public void doClick( View view )
                    {
                        fragment.retryLoad();
                    }
                }
        );
    }

    public static void reset( FacesCollectionFragment target )
    {
        BaseCollectionFragment$$ViewInjector.reset( target );
        // Cleared so the fragment holds no view after onDestroyView.
        target.recyclerView = null;
    }
}
