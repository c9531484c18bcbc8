/*
 * Converts a choice from the blending-mode dialog into a PorterDuff mode. It then saves the mode
 * in preferences, shows the label on the color widget and sends the mode to the watch.
 */
package com.quavonex.weatherwatchface.fragments;

import android.graphics.PorterDuff;

import com.quavonex.weatherwatchface.R;
import com.quavonex.wearsync.WearDataSync;

class BlendingModeChosenListener implements SingleChoiceDialogFragment.OnItemChoosenListener {

    final SettingsFragment fragment;

    BlendingModeChosenListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemChoosen(int which, int id, String tag) {
        PorterDuff.Mode mode;
        // The disabled label maps to DST, which draws only the destination, so the overlay has no
        // effect. Any other tag must be an exact PorterDuff.Mode name, or valueOf throws.
        if(this.fragment.getString(R.string.DISABLED).equals(tag)) {
            mode = PorterDuff.Mode.DST;
        } else {
            mode = PorterDuff.Mode.valueOf(tag);
        }

        this.fragment.appPreferences.setPorterDuffMode(mode);
        this.fragment.customizeColorWidget.setBlendingMode(tag);
        WearDataSync.putOverlayPorterDuff(this.fragment.mGoogleApiClient, mode);
    }
}
