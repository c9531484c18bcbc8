/*
 * Builds a read-only dialog that describes one WeatherUpdateInsight: update time, coordinates,
 * temperatures, condition and provider. Each value is placed into a string resource and rendered
 * with Html.fromHtml, so the resources can carry markup. The neutral button opens the coordinates
 * as a map query through ACTION_VIEW, and the OK button only closes the dialog. build() reads the
 * insight's location, weather condition and provider directly, so all of them must be non-null.
 */
package com.quavonex.weatherwatchface;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavonex.weatherwatchface.beans.WeatherUpdateInsight;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WeatherInfoDialogBuilder {

    private Context ctx;
    private TextView tvUpdateTime;
    private TextView tvCoords;
    private TextView tvTemps;
    private TextView tvWeather;
    private TextView tvProvider;
    /**
     * Fixed at construction; build() can be called more than once, and each call inflates new
     * views into the TextView fields.
     */
    private final WeatherUpdateInsight insight;

    public WeatherInfoDialogBuilder(Context ctx, WeatherUpdateInsight weatherUpdateInsight) {
        this.ctx=ctx;
        this.insight=weatherUpdateInsight;
    }

    public Dialog build()
    {

        View mView = LayoutInflater.from(ctx).inflate(R.layout.layout_weatherinfo,null);
        tvUpdateTime= (TextView) mView.findViewById(R.id.tv_updatetime);
        tvCoords= (TextView) mView.findViewById(R.id.tv_coords);
        tvTemps= (TextView) mView.findViewById(R.id.tv_temps);
        tvWeather= (TextView) mView.findViewById(R.id.tv_weather);
        tvProvider= (TextView) mView.findViewById(R.id.tv_provider);



        // Uses the default locale and time zone; getTime() is taken as epoch milliseconds, and Z
        // prints the offset, for example +0100.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z");
        tvUpdateTime.setText(Html.fromHtml(ctx.getString(R.string.wea_info_date,sdf.format(new Date(insight.getTime())))));
        // Locale.ENGLISH forces a dot as the decimal separator; four decimals turn a latitude of
        // 45.123456 into "45.1235".
        tvCoords.setText(Html.fromHtml(ctx.getString(R.string.wea_info_coords,String.format(Locale.ENGLISH,"%.4f",insight.getLatLng().latitude), String.format(Locale.ENGLISH,"%.4f",insight.getLatLng().longitude))));
        // The wea_info_temps resource must take the current, minimum and maximum temperatures in
        // that order.
        tvTemps.setText(Html.fromHtml(ctx.getString(R.string.wea_info_temps,insight.getWeatherCondition().getCurTempC(), insight.getWeatherCondition().getMinTempC(), insight.getWeatherCondition().getMaxTempC())));
        // Enum names are shown as they are, such as OPENWEATHER, without localisation.
        tvWeather.setText(Html.fromHtml(ctx.getString(R.string.wea_info_condition,insight.getWeatherCondition().getWeather().name())));
        tvProvider.setText(Html.fromHtml(ctx.getString(R.string.wea_info_provider,insight.getProvider().name())));




        final Dialog toRet = new AlertDialog.Builder(ctx)
                .setView(mView)
                .setNeutralButton(ctx.getString(R.string.weatherinfo_neutralbtn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Five decimals with Locale.ENGLISH keep a dot inside each number, so the
                        // comma only separates latitude from longitude, as in q=45.10000,9.20000.
                        String path = String.format(Locale.ENGLISH,"https://maps.google.com/?q=%.5f,%.5f", insight.getLatLng().latitude,insight.getLatLng().longitude);
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(path));
                        ctx.startActivity(intent);
                    }
                }).setPositiveButton(android.R.string.ok,null).create();

        return toRet;
    }
}
