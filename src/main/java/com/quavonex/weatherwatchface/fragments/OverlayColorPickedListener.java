/*
 * Applies a color picked in the overlay color dialog by sending it to the watch, saving it in
 * preferences and showing it on the color widget.
 */
package com.quavonex.weatherwatchface.fragments;

import com.quavonex.wearsync.WearDataSync;

class OverlayColorPickedListener implements ColorPickerDialog.ColorPickedListener {

    final SettingsFragment fragment;

    OverlayColorPickedListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onColorPicked(int color, int alpha) {
        WearDataSync.putOverlayColor(this.fragment.mGoogleApiClient, color);
        this.fragment.appPreferences.setOverlayColor(color);
        this.fragment.customizeColorWidget.setColor(color);
    }
}
