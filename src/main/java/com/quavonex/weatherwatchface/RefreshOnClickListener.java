/*
 * OK button handler for the weather info dialog that reschedules updates with the saved refresh
 * interval, passing true as scheduleUpdates' third argument.
 */
package com.quavonex.weatherwatchface;

import android.content.DialogInterface;

class RefreshOnClickListener implements DialogInterface.OnClickListener {
    final WeatherInfoDialog infoDialog;

    RefreshOnClickListener(WeatherInfoDialog owner){
        this.infoDialog = owner;

    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        WearUpdaterService.scheduleUpdates(infoDialog.context, new AppPreferences(infoDialog.context).getRefreshInterval(), true);
    }
}
