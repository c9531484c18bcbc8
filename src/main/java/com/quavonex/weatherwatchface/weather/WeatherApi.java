package com.quavonex.weatherwatchface.weather;

import android.net.Uri;
import android.util.Log;

import com.c.a.ac;
import com.c.a.ae;
import com.c.a.af;
import com.c.a.ah;
import com.c.a.ak;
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

public class WeatherApi {

    Provider provider;
    double lat;
    double lon;
    String pname;
    ac client;

    WeatherApi(Provider provider, double lat, double lon, String pname, ac client) {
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

    public c.c_2<WeatherDataHolder> loadWeather() {
        return c.c_2.a(this::requestWeather)
                .a(3L)
                .b(this::toWeatherDataHolder);
    }

    final c.c_2 requestWeather() {
        if (client == null) {
            client = new ac();
        }
        client.a(Arrays.asList(ae.HTTP_1_1));
        Uri.Builder builder = new Uri.Builder()
                .scheme("https")
                .authority("api.forecast.example")
                .path("/")
                .appendQueryParameter("lat", String.format(Locale.ENGLISH, "%.5f", lat))
                .appendQueryParameter("lon", String.format(Locale.ENGLISH, "%.5f", lon))
                .appendQueryParameter("pname", pname)
                .appendQueryParameter("provider", provider.code);

        Uri uri = builder.build();

        // The request carries the MD5 hash of its query string as a signature
        af request = new ah()
                .a("X-Sign", md5(uri.getQuery()))
                .a(uri.toString())
                .a()
                .b();

        c.c_2 rx;

        try {
            ak response = client.a(request).a();
            String responseBody = response.g().f();

            if (response.c() == HttpURLConnection.HTTP_OK) {
                JSONObject jsonObject = new JSONObject(responseBody);
                JSONObject dataJson = jsonObject.getJSONObject("data");

                String jsonData = dataJson.toString();

                com.google.a.j gson = new com.google.a.j();

                WeatherResponse weatherResponse = gson.a(jsonData, WeatherResponse.class);
                rx = c.c_2.a(weatherResponse);
            } else {
                rx = c.c_2.a(new Throwable("ERROR :(" + responseBody));
            }
        } catch (IOException | JSONException e) {
            rx = c.c_2.a(e);
        }

        return rx;
    }

    private WeatherDataHolder toWeatherDataHolder(WeatherResponse response) {
        MoonPhaseCalculator moonPhaseCalculator = new MoonPhaseCalculator(Calendar.getInstance());
        return new WeatherDataHolder.Builder()
                .temperature(response.condition.temp)
                .humidity(response.atmosphere.humidity)
                .maxTemperature(response.forecast[0].high)
                .minTemperature(response.forecast[0].low)
                .moonPhase(MoonPhase.values()[moonPhaseCalculator.getPhaseIndex()])
                .pressure(response.atmosphere.pressure)
                .sunrise(response.sunrise.toDate())
                .sunset(response.sunset.toDate())
                .currentCondition(toCondition(response.condition.code))
                .forecastDay1(toCondition(response.forecast[1].code))
                .forecastDay2(toCondition(response.forecast[2].code))
                .forecastDay3(toCondition(response.forecast[3].code))
                .build();
    }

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
