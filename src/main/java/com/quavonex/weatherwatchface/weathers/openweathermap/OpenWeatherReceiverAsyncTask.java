/*
 * Fetches weather for one coordinate from OpenWeatherMap on the AsyncTask background thread and
 * builds a WeatherCondition. doInBackground sends two blocking requests in sequence: a four-day
 * daily forecast and the current weather. It then combines them. Current temperature, humidity,
 * pressure, sunrise, sunset and condition come from the current answer. Today's min and max come
 * from forecast day zero, and the next three days' conditions come from forecast days one to
 * three. Any IO or JSON failure, or a current answer without a main block, ends in null.
 */
package com.quavonex.weatherwatchface.weathers.openweathermap;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.quavonex.weatherwatchface.common.WeatherCondition;
import com.quavonex.weatherwatchface.weathers.BaseWeatherAsyncTask;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenWeatherReceiverAsyncTask extends BaseWeatherAsyncTask {

    /**
     * Sent as the APPID query parameter on both requests.
     */
    public static final String APIKEY = "YOUR_OPENWEATHERMAP_API_KEY";

    @Override
    protected WeatherCondition doInBackground(LatLng... params) {
        OkHttpClient client = new OkHttpClient();
        WeatherCondition.Builder weatherConditionBuilder = WeatherCondition.Builder.weatherCondition();
        try {

            //Daily forecast contains data about max and min weather predictions.
            String dailyForecastUrl = new Uri.Builder()
                    .scheme("http")
                    .authority("api.openweathermap.org")
                    .appendEncodedPath("data/2.5/forecast/daily")
                    .appendQueryParameter("lat", String.format(Locale.ENGLISH, "%.5f", params[0].latitude))
                    .appendQueryParameter("lon", String.format(Locale.ENGLISH, "%.5f", params[0].longitude))
                    .appendQueryParameter("mode","json")
                    .appendQueryParameter("units", "metric")
                    .appendQueryParameter("APPID", APIKEY)
                    .appendQueryParameter("cnt", "4")
                    .build()
                    .toString();

            // Both URLs format coordinates with Locale.ENGLISH and five decimals, so the separator
            // is a period even on a comma locale; for example, 48.8566 becomes "48.85660".
            String currentWeatherUrl = new Uri.Builder()
                    .scheme("http")
                    .authority("api.openweathermap.org")
                    .appendEncodedPath("data/2.5/weather")
                    .appendQueryParameter("lat", String.format(Locale.ENGLISH, "%.5f", params[0].latitude))
                    .appendQueryParameter("lon", String.format(Locale.ENGLISH, "%.5f", params[0].longitude))
                    .appendQueryParameter("mode","json")
                    .appendQueryParameter("units", "metric")
                    .appendQueryParameter("APPID", APIKEY)
                    .appendQueryParameter("cnt", "1")
                    .build()
                    .toString();

            // Both calls block and run one after the other, which works only off the main thread.
            // A failure of either throws IOException and ends in null.
            Response todayForecast = client.newCall(new Request.Builder().url(dailyForecastUrl).build()).execute();
            Response currentSituationRequest = client.newCall(new Request.Builder().url(currentWeatherUrl).build()).execute();


            // The forecast list holds one object per day; index 0 supplies today's min and max.
            JSONArray list = new JSONObject(todayForecast.body().string()).getJSONArray("list");
            String temperatureElement = list.getJSONObject(0).getJSONObject("temp").toString();


            Gson gson = new Gson();
            TemperatureForecast tF = gson.fromJson(temperatureElement, TemperatureForecast.class);
            String bodyResp = currentSituationRequest.body().string();
            CurrentWeather cW = gson.fromJson(bodyResp, CurrentWeather.class);
            // An error answer such as {"cod":"404","message":"city not found"} has no main part.
            if (cW.getMain() == null) return null;

            // The int casts truncate temperatures toward zero, so 21.7 gives 21 and -3.6 gives -3.
            // Entries 1 to 3 must exist, which is why cnt is 4. A shorter list makes getJSONObject
            // throw JSONException, and the task returns null. Sunrise and sunset are scaled from
            // seconds to milliseconds.
            return weatherConditionBuilder
                    .withCurTempC((int) cW.getMain().getTemp())
                    .withMaxTempC((int) tF.getMax())
                    .withMinTempC((int) tF.getMin())
                    .withWeather(cW.getWeatherList().get(0).toWeatherCondition())
                    .withTomorrowWeather(gson.fromJson(list.getJSONObject(1).getJSONArray("weather").getJSONObject(0).toString(), CurrentWeather.Weather.class).toWeatherCondition())
                    .withTheDayAfterTomorrowWeather(gson.fromJson(list.getJSONObject(2).getJSONArray("weather").getJSONObject(0).toString(), CurrentWeather.Weather.class).toWeatherCondition())
                    .withThirdDayWeather(gson.fromJson(list.getJSONObject(3).getJSONArray("weather").getJSONObject(0).toString(), CurrentWeather.Weather.class).toWeatherCondition())
                    .withHumidity(cW.getMain().getHumidity())
                    .withPressure(cW.getMain().getPressure())
                    .withSunrise(cW.getSys().getSunrise() * 1000)
                    .withSunset(cW.getSys().getSunset() * 1000)
                    .build();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a caught IOException or JSONException.
        return null;
    }
}
