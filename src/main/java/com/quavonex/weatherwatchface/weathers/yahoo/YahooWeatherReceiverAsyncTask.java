/*
 * Looks up a place identifier for the coordinate through the Flickr places API, then fetches that
 * place's Yahoo weather feed and converts it. doInBackground runs the two blocking requests in
 * order, because the second needs the woeid from the first. Simple XML reads the RSS answer into
 * YahooWeatherResult, which builds the WeatherCondition. A non-ok status yields null, and any
 * exception is caught and also yields null.
 */
package com.quavonex.weatherwatchface.weathers.yahoo;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.quavonex.weatherwatchface.common.WeatherCondition;
import com.quavonex.weatherwatchface.weathers.BaseWeatherAsyncTask;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.Locale;

import org.json.JSONObject;
import org.simpleframework.xml.core.Persister;

public class YahooWeatherReceiverAsyncTask extends BaseWeatherAsyncTask {

    /**
     * Sent as the api_key parameter of the places lookup.
     */
    private static final String KEY = "YOUR_FLICKR_API_KEY";
    private static final String SECRET= "YOUR_FLICKR_API_SECRET";

    @Override
    protected WeatherCondition doInBackground(LatLng... params) {

        OkHttpClient client = new OkHttpClient();



        try {
            // nojsoncallback=1 asks for bare JSON so that JSONObject can parse it. Coordinates are
            // formatted with Locale.ENGLISH to keep a period as the separator.
            String url =
                    new Uri.Builder()
                            .scheme("https")
                            .authority("api.flickr.com")
                            .appendEncodedPath("services/rest/")
                            .appendQueryParameter("method", "flickr.places.findByLatLon")
                            .appendQueryParameter("format", "json")
                            .appendQueryParameter("api_key",  KEY)
                            .appendQueryParameter("nojsoncallback","1")
                            .appendQueryParameter("accuracy","11")
                            .appendQueryParameter("lat", String.format(Locale.ENGLISH, "%.5f", params[0].latitude))
                            .appendQueryParameter("lon", String.format(Locale.ENGLISH, "%.5f", params[0].longitude))
                            .build().toString();
            Response woeidRequest = client.newCall(new Request.Builder().url(url).build()).execute();

            JSONObject jO = new JSONObject(woeidRequest.body().string());

            if("ok".equalsIgnoreCase(jO.getString("stat"))){
                // Takes only the first matching place. An empty place array throws, and the
                // exception is caught below, returning null.
                String woeid = jO.getJSONObject("places").getJSONArray("place").getJSONObject(0).getString("woeid");
                Log.d("Woeid", "asd" + woeid);

                // u=c requests Celsius values in the feed.
                url = new Uri.Builder()
                        .scheme("http")
                        .authority("weather.yahooapis.com")
                        .appendEncodedPath("forecastrss")
                        .appendQueryParameter("w", woeid)
                        .appendQueryParameter("u", "c")
                        .build().toString();

                String res = client.newCall(new Request.Builder().url(url).build()).execute().body().string();

                YahooWeatherResult ywr = new Persister().read(YahooWeatherResult.class, res);

                return ywr.toWeatherCondition();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Reached when the status is not ok or after a caught exception.
        return null;
    }
}
