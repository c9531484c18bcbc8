/*
 * Positive-button handler of the no-location-provider dialog; it opens the system location source
 * settings so the user can enable a provider.
 */
package com.quavonex.weatherwatchface.fragments;

import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsClickListener implements DialogInterface.OnClickListener {

    final SettingsFragment fragment;

    LocationSettingsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.fragment.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }
}
