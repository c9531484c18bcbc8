package com.quavonex.weatherwatchface.fragments;

import android.content.DialogInterface;
import android.content.Intent;

class SettingsFragment$1 implements DialogInterface.OnClickListener {

    final SettingsFragment fragment;

    SettingsFragment$1(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Opens the system location source settings so the user can enable a provider.
        this.fragment.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }
}
