/*
 * Gson binding for the current-weather JSON answer. The top-level object holds a main block of
 * readings, a weather list and a sys block with sunrise and sunset. Gson fills the private fields
 * by reflection, so each field name, including temp_min and temp_max, must match its JSON key.
 * Fields absent from the JSON keep their defaults: null for objects and 0 for numbers. The nested
 * Weather type also serves on its own for daily forecast entries, and its toWeatherCondition turns
 * the icon code into the shared WeatherCondition.Weather enum.
 */
package com.quavonex.weatherwatchface.weathers.openweathermap;

import com.quavonex.weatherwatchface.common.WeatherCondition;

import java.util.List;

public class CurrentWeather {
    private Main main;
    /**
     * Kept in the answer's order; the task reads only the first entry.
     */
    private List<Weather> weather;
    private Sys sys;

    public static class Weather {
        private int id;
        private String main;
        private String description;
        private String icon;

        public int getId() {
            return id;
        }

        public String getMain() {
            return main;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        /**
         * Compares icon against the eighteen listed codes, ignoring case, so "10N" gives
         * RAIN_NIGHT. A null icon or any unlisted code such as "99x" matches nothing and falls
         * through to CLEAR_SKY_DAY.
         */
        public WeatherCondition.Weather toWeatherCondition(){
            return "01d".equalsIgnoreCase(icon) ?  WeatherCondition.Weather.CLEAR_SKY_DAY :
                    "01n".equalsIgnoreCase(icon) ? WeatherCondition.Weather.CLEAR_SKY_NIGHT :
                            "02d".equalsIgnoreCase(icon) ? WeatherCondition.Weather.FEW_CLOUDS_DAY :
                                    "02n".equalsIgnoreCase(icon) ? WeatherCondition.Weather.FEW_CLOUDS_NIGHT :
                                            "03d".equalsIgnoreCase(icon) ? WeatherCondition.Weather.SCATTERED_CLOUDS_DAY :
                                                    "03n".equalsIgnoreCase(icon) ? WeatherCondition.Weather.SCATTERED_CLOUDS_NIGHT :
                                                            "04d".equalsIgnoreCase(icon) ? WeatherCondition.Weather.BROKEN_CLOUDS_DAY :
                                                                    "04n".equalsIgnoreCase(icon) ? WeatherCondition.Weather.BROKEN_CLOUDS_NIGHT :
                                                                            "09d".equalsIgnoreCase(icon) ? WeatherCondition.Weather.SHOWER_RAIN_DAY :
                                                                                    "09n".equalsIgnoreCase(icon) ? WeatherCondition.Weather.SHOWER_RAIN_NIGHT :
                                                                                            "10d".equalsIgnoreCase(icon) ? WeatherCondition.Weather.RAIN_DAY :
                                                                                                    "10n".equalsIgnoreCase(icon) ? WeatherCondition.Weather.RAIN_NIGHT :
                                                                                                            "11d".equalsIgnoreCase(icon) ? WeatherCondition.Weather.THUNDERSTORM_DAY :
                                                                                                                    "11n".equalsIgnoreCase(icon) ? WeatherCondition.Weather.THUNDERSTORM_NIGHT :
                                                                                                                            "13d".equalsIgnoreCase(icon) ? WeatherCondition.Weather.SNOW_DAY :
                                                                                                                                    "13n".equalsIgnoreCase(icon) ? WeatherCondition.Weather.SNOW_NIGHT :
                                                                                                                                            "50d".equalsIgnoreCase(icon) ? WeatherCondition.Weather.MIST_DAY :
                                                                                                                                                    "50n".equalsIgnoreCase(icon) ? WeatherCondition.Weather.MIST_NIGHT : WeatherCondition.Weather.CLEAR_SKY_DAY;
        }
    }

    /**
     * Values arrive in the units the request asked for, and the task asks for metric.
     */
    public static class Main {
        private double temp;
        private double pressure;
        private double humidity;
        /**
         * The underscored names mirror the JSON keys Gson matches; renaming them leaves the values
         * at 0.
         */
        private double temp_min;
        private double temp_max;

        public double getTemp() {
            return temp;
        }

        public double getPressure() {
            return pressure;
        }

        public double getHumidity() {
            return humidity;
        }

        public double getTemp_min() {
            return temp_min;
        }

        public double getTemp_max() {
            return temp_max;
        }
    }

    public static class Sys {
        /**
         * Epoch seconds as sent; the task multiplies by 1000 to get milliseconds, so 1500000000
         * becomes 1500000000000.
         */
        private long sunrise;
        private long sunset;

        public long getSunrise() {
            return sunrise;
        }

        public long getSunset() {
            return sunset;
        }
    }

    /**
     * Named getWeatherList although the field and JSON key are weather. It is null if the key is
     * absent, and the task indexes element 0 directly.
     */
    public List<Weather> getWeatherList() {
        return weather;
    }

    public Main getMain() {
        return main;
    }

    public Sys getSys() {
        return sys;
    }
}
