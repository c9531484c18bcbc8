/*
 * Builds a non-cancelable alert dialog showing one weather snapshot: update time, coordinates,
 * current, minimum and maximum temperatures, condition and provider. buildDialog inflates the
 * layout, fills each TextView from an HTML-formatted string resource, then adds a neutral button
 * that opens the location in a map and an OK button that reschedules weather updates. Both button
 * listeners read weatherData and context directly from this object.
 */
package com.quavonex.weatherwatchface;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavonex.weatherwatchface.net.beans.WeatherSnapshot;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WeatherInfoDialog {
    /**
     * These views are null until buildDialog runs, and each call looks them up again in a newly
     * inflated layout.
     */
    private TextView updateTimeView;
    private TextView coordsView;
    private TextView tempsView;
    private TextView providerView;
    private TextView conditionView;


    final WeatherSnapshot weatherData;

    Context context;

    public WeatherInfoDialog(Context c, WeatherSnapshot weatherData){
        this.context = c;
        this.weatherData = weatherData;
    }

    public Dialog buildDialog(){
        LayoutInflater li = LayoutInflater.from(context);
        View layout = li.inflate(R.layout.layout_weatherinfo, null);
        updateTimeView = (TextView)layout.findViewById(R.id.tv_updatetime);
        coordsView = (TextView)layout.findViewById(R.id.tv_coords);
        tempsView = (TextView)layout.findViewById(R.id.tv_temps);
        conditionView = (TextView)layout.findViewById(R.id.tv_weather);
        providerView = (TextView)layout.findViewById(R.id.tv_provider);

        // Day and month names follow the default locale; Z prints the zone offset, e.g. +0100.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z");
        updateTimeView.setText(Html.fromHtml(context.getString(R.string.wea_info_date, sdf.format(new Date(weatherData.getTime())))));
        // Coordinates are shown with four decimals and a dot, e.g. 48.85837 becomes 48.8584.
        coordsView.setText(Html.fromHtml(context.getString(R.string.wea_info_coords,
                String.format(Locale.ENGLISH, "%.4f",weatherData.getLatLng().latitude),
                String.format(Locale.ENGLISH, "%.4f",weatherData.getLatLng().longitude))));
        // The int casts truncate toward zero, so 21.9 shows as 21 and -3.7 as -3.
        tempsView.setText(Html.fromHtml(context.getString(R.string.wea_info_temps,
                (int)weatherData.getWeatherCondition().getCurTemp(),
                (int)weatherData.getWeatherCondition().getMinTemp(),
                (int)weatherData.getWeatherCondition().getMaxTemp())));
        // The condition text is looked up from the string resource ID held by today's weather
        // value.
        conditionView.setText(Html.fromHtml(context.getString(R.string.wea_info_condition,
                context.getString(weatherData.getWeatherCondition().getTodayWeather().getStringResID()))));
        providerView.setText(Html.fromHtml(context.getString(R.string.wea_info_provider, weatherData.getProvider().name())));

        // Being non-cancelable, the dialog ignores back presses and outside touches; only its
        // buttons close it.
        return new AlertDialog.Builder(context)
                .setView(layout)
                .setCancelable(false)
                .setNeutralButton(context.getString(R.string.weatherinfo_neutralbtn), new MapOnClickListener(this))
                .setPositiveButton(android.R.string.ok, new RefreshOnClickListener(this))
                .create();
    }
}
