/*
 * Fetches weather for one location from a remote forecast service and turns it into a
 * WeatherDataHolder. loadWeather defers requestWeather, which sends a signed HTTPS GET
 * synchronously on the OkHttp client and parses the "data" object into a WeatherResponse with
 * Gson. toWeatherDataHolder then copies out the current values, today's range and the sun times,
 * adds a moon phase computed locally, and maps four condition codes through toCondition. Instances
 * are created through WeatherApiBuilder.
 */
package com.quavonex.weatherwatchface.weather;

import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.quavonex.facescollection.library.beans.MoonPhase;
import com.quavonex.facescollection.library.beans.MoonPhaseCalculator;
import com.quavonex.facescollection.library.beans.WeatherCondition;
import com.quavonex.facescollection.library.beans.WeatherDataHolder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class WeatherApi {

    /**
     * These request parameters are fixed at construction. client may be null, and in that case one
     * is created on the first request.
     */
    Provider provider;
    double lat;
    double lon;
    String pname;
    OkHttpClient client;

    WeatherApi(Provider provider, double lat, double lon, String pname, OkHttpClient client) {
        this.provider = provider;
        this.lat = lat;
        this.lon = lon;
        this.pname = pname;
        this.client = client;
    }

    public static WeatherApiBuilder builder()
    {
        return new WeatherApiBuilder();
    }

    public Observable<WeatherDataHolder> loadWeather() {
        // defer calls requestWeather again for each subscription and each retry, so a failed
        // request really is sent again. retry(3) allows at most four attempts before the error
        // reaches the subscriber. No scheduler is set here, so the network call blocks the
        // subscribing thread.
        return Observable.defer(this::requestWeather)
                .retry(3L)
                .map(this::toWeatherDataHolder);
    }

    final Observable<WeatherResponse> requestWeather() {
        if (client == null) {
            client = new OkHttpClient();
        }
        // This setting is applied to the client object itself, including one passed in through the
        // builder.
        client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
        // Coordinates are formatted with five decimals and Locale.ENGLISH so the decimal separator
        // is always a dot. For example, 52.52 becomes "52.52000" on any device locale.
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority("api.forecast.example")
                .path("/")
                .appendQueryParameter("lat", String.format(Locale.ENGLISH, "%.5f", lat))
                .appendQueryParameter("lon", String.format(Locale.ENGLISH, "%.5f", lon))
                .appendQueryParameter("pname", pname)
                .appendQueryParameter("provider", provider.code);

        // The signature header is computed from this URI's query string, so any change to the
        // parameters or their order changes the signature.
        Uri uri = builder.build();

        // The request carries the MD5 hash of its query string as a signature
        Request request = new Request.Builder()
                .header("X-Sign", md5(uri.getQuery()))
                .url(uri.toString())
                .get()
                .build();

        Observable<WeatherResponse> rx;

        try {
            Response response = client.newCall(request).execute();
            // The body is read before the status check so that an error body can be put into the
            // error message.
            String responseBody = response.body().string();

            // Only status 200 counts as success. Any other code, including other 2xx codes,
            // becomes an error that carries the body text.
            if (response.code() == HttpURLConnection.HTTP_OK) {
                JSONObject jsonObject = new JSONObject(responseBody);
                // A missing "data" key throws JSONException, which becomes an error Observable
                // below. The object is serialised back to a string so that Gson can map it by
                // field name onto WeatherResponse and its nested classes.
                JSONObject dataJson = jsonObject.getJSONObject("data");

                String jsonData = dataJson.toString();

                Gson gson = new Gson();

                WeatherResponse weatherResponse = gson.fromJson(jsonData, WeatherResponse.class);
                rx = Observable.just(weatherResponse);
            } else {
                rx = Observable.error(new Throwable("ERROR :(" + responseBody));
            }
        } catch (IOException | JSONException e) {
            rx = Observable.error(e);
        }

        return rx;
    }

    private WeatherDataHolder toWeatherDataHolder(WeatherResponse response) {
        // The moon phase comes from the device's current time, not from the response, and its
        // index selects a MoonPhase constant by ordinal.
        MoonPhaseCalculator moonPhaseCalculator = new MoonPhaseCalculator(Calendar.getInstance());
        // Requires condition, atmosphere, sunrise and sunset to be present, plus at least four
        // forecast entries. Entry 0 gives today's high and low, and entries 1 to 3 give the next
        // three days' conditions.
        return new WeatherDataHolder.Builder()
                .curTemp(response.condition.temp)
                .humidity(response.atmosphere.humidity)
                .maxTemp(response.forecast[0].high)
                .minTemp(response.forecast[0].low)
                .moonPhase(MoonPhase.values()[moonPhaseCalculator.getPhaseIndex()])
                .pressure(response.atmosphere.pressure)
                .sunrise(response.sunrise.toDate())
                .sunset(response.sunset.toDate())
                .todayWeather(toCondition(response.condition.code))
                .tomorrowWeather(toCondition(response.forecast[1].code))
                .dayAfterTomorrowWeather(toCondition(response.forecast[2].code))
                .thirdDayWeather(toCondition(response.forecast[3].code))
                .build();
    }

    /**
     * Matches the service's condition strings exactly and case-sensitively. An unknown or null
     * code is logged and falls back to BROKEN_CLOUDS_DAY.
     */
    private WeatherCondition toCondition(String code) {
        WeatherCondition condition;

        if ("clear_sky_day".equals(code)) {
            condition = WeatherCondition.CLEAR_SKY_DAY;
        } else if ("clear_sky_night".equals(code)) {
            condition = WeatherCondition.CLEAR_SKY_NIGHT;
        } else if ("few_clouds_day".equals(code)) {
            condition = WeatherCondition.FEW_CLOUDS_DAY;
        } else if ("few_clouds_night".equals(code)) {
            condition = WeatherCondition.FEW_CLOUDS_NIGHT;
        } else if ("scattered_clouds_day".equals(code)) {
            condition = WeatherCondition.SCATTERED_CLOUDS_DAY;
        } else if ("scattered_clouds_night".equals(code)) {
            condition = WeatherCondition.SCATTERED_CLOUDS_NIGHT;
        } else if ("broken_clouds_day".equals(code)) {
            condition = WeatherCondition.BROKEN_CLOUDS_DAY;
        } else if ("broken_clouds_night".equals(code)) {
            condition = WeatherCondition.BROKEN_CLOUDS_NIGHT;
        } else if ("shower_rain_day".equals(code)) {
            condition = WeatherCondition.SHOWER_RAIN_DAY;
        } else if ("shower_rain_night".equals(code)) {
            condition = WeatherCondition.SHOWER_RAIN_NIGHT;
        } else if ("rain_day".equals(code)) {
            condition = WeatherCondition.RAIN_DAY;
        } else if ("rain_night".equals(code)) {
            condition = WeatherCondition.RAIN_NIGHT;
        } else if ("thunderstorm_day".equals(code)) {
            condition = WeatherCondition.THUNDERSTORM_DAY;
        } else if ("thunderstorm_night".equals(code)) {
            condition = WeatherCondition.THUNDERSTORM_NIGHT;
        } else if ("snow_day".equals(code)) {
            condition = WeatherCondition.SNOW_DAY;
        } else if ("snow_night".equals(code)) {
            condition = WeatherCondition.SNOW_NIGHT;
        } else if ("mist_day".equals(code)) {
            condition = WeatherCondition.MIST_DAY;
        } else if ("mist_night".equals(code)) {
            condition = WeatherCondition.MIST_NIGHT;
        } else {
            Log.d("WeatherApi", "Unkonwn code " + code);
            condition = WeatherCondition.BROKEN_CLOUDS_DAY;
        }
        return condition;
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, which
     * is 32 characters when MD5 is available.
     */
    private String md5(String s) {
        String md5;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(s.getBytes());
            byte[] bytes = digest.digest();
            int len = bytes.length;
            StringBuilder sb = new StringBuilder(len << 1);
            for (int i = 0; i < len; i++) {
                // The high nibble comes first. For byte 0xA7, masking gives 0xA0, shifting gives
                // 10 and forDigit gives 'a'; the low nibble 7 gives '7', so the pair is "a7".
                sb.append(Character.forDigit((bytes[i] & 0xf0) >> 4, 16));
                sb.append(Character.forDigit(bytes[i] & 0x0f, 16));
            }
            md5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            md5 = "___";
        }
        return md5;
    }
}
