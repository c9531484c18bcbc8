/*
 * Opens the dialog's weather coordinates in a map app by firing an ACTION_VIEW intent at a Google
 * Maps query URL.
 */
package com.quavonex.weatherwatchface;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

class MapOnClickListener implements DialogInterface.OnClickListener {
    final WeatherInfoDialog infoDialog;

    MapOnClickListener(WeatherInfoDialog owner){

        this.infoDialog = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Locale.ENGLISH keeps a dot as decimal separator; five decimals turn 52.520008 into
        // 52.52001.
        String uri = String.format(Locale.ENGLISH, "https://maps.google.com/?q=%.5f,%.5f", infoDialog.weatherData.getLatLng().latitude,
                infoDialog.weatherData.getLatLng().longitude);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(uri));
        infoDialog.context.startActivity(i);
    }
}
