/*
 * Looks up the flavor radio buttons in the inflated view and assigns them to the fragment. The
 * all-black button is bound both on its own and as the first of sixteen buttons in an ordered
 * list. reset nulls both references, and FlavorFragment calls it from onDestroyView.
 */
package com.quavonex.weatherwatchface.fragments;

import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.quavonex.weatherwatchface.R;

public class FlavorFragment$$ViewInjector
{
    public static void inject( ButterKnife.Finder finder, FlavorFragment target, Object source )
    {
        // Same view as the list's first entry, so both references point to one button.
        target.allBlackButton = (RadioButton)finder.findRequiredView( source, R.id.radio_watchface_allblack, "field 'rbWFAllBlack'" );
        // List order is relied on by FlavorFragment: even indexes get a right margin as the left
        // button of each row, and index 0, the all-black button, is the fallback when a restored
        // flavor matches no tag.
        target.radioButtons = ButterKnife.Finder.listOf(
        new RadioButton[]{
        (RadioButton)finder.findRequiredView( source, R.id.radio_watchface_allblack, "watchfacesRadioButtons" ),
        (RadioButton)finder.findRequiredView( source, R.id.radio_watchface_allwhite, "watchfacesRadioButtons" ),
        (RadioButton)finder.findRequiredView( source, R.id.radio_watchface_whitetop, "watchfacesRadioButtons" ),
        (RadioButton)finder.findRequiredView( source, R.id.radio_watchface_whitebottom, "watchfacesRadioButtons" ),
        (RadioButton)finder.findRequiredView( source, R.id.radio_watchface_wtbbyi, "watchfacesRadioButtons" ),
        (RadioButton)finder.findRequiredView( source, R.id.radio_watchface_btbbyi, "watchfacesRadioButtons" ),
        (RadioButton)finder.findRequiredView( source, R.id.radio_watchface_btab, "watchfacesRadioButtons" ),
        (RadioButton)finder.findRequiredView( source, R.id.radio_watchface_wtmbtiw, "watchfacesRadioButtons" ),
        (RadioButton)finder.findRequiredView( source, R.id.radio_watchface_btmbtiw, "watchfacesRadioButtons" ),
        (RadioButton)finder.findRequiredView( source, R.id.radio_watchface_atmbtwiy, "watchfacesRadioButtons" ),
        (RadioButton)finder.findRequiredView( source, R.id.radio_watchface_lighticeb, "watchfacesRadioButtons" ),
        (RadioButton)finder.findRequiredView( source, R.id.radio_watchface_lighticey, "watchfacesRadioButtons" ),
        (RadioButton)finder.findRequiredView( source, R.id.radio_watchface_darkiceb, "watchfacesRadioButtons" ),
        (RadioButton)finder.findRequiredView( source, R.id.radio_watchface_darkicey, "watchfacesRadioButtons" ),
        (RadioButton)finder.findRequiredView( source, R.id.radio_watchface_custom11, "watchfacesRadioButtons" ),
        (RadioButton)finder.findRequiredView( source, R.id.radio_watchface_custom12, "watchfacesRadioButtons" )}
        );
    }

    public static void reset( FlavorFragment target )
    {
        // Dropping these after the view is destroyed keeps the fragment from holding old buttons.
        target.allBlackButton = null;
        target.radioButtons = null;
    }
}
