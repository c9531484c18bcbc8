/*
 * Holds one weather snapshot (current, minimum and maximum temperature in whole degrees Celsius,
 * the condition for today plus up to three following days, sunrise, sunset, pressure and humidity)
 * and moves it through a Wearable DataMap. Instances are filled only through the nested Builder,
 * because the constructor is private. getDataMap writes each Weather as its ordinal, and
 * fromDataMap turns it back through Weather.values(), so both ends must share the same constant
 * order. Fahrenheit values are computed on read rather than stored.
 */
package com.quavonex.weatherwatchface.common;

import com.google.android.gms.wearable.DataMap;

public class WeatherCondition {
    public static final String DATAMAP_KEY_WEATHER = "weather";
    public static final String DATAMAP_KEY_TOMORROWWEATHER = "DATAMAP_KEY_TOMORROWWEATHER";
    public static final String DATAMAP_KEY_THEDAYAFTERTOMORROWWEATHER = "DATAMAP_KEY_THEDAYAFTERTOMORROWWEATHER";
    public static final String DATAMAP_KEY_THIRDDAYWEATHER = "DATAMAP_KEY_THIRDDAYWEATHER";
    public static final String DATAMAP_KEY_MIN_TEMP_C = "minTempC";
    public static final String DATAMAP_KEY_MAX_TEMP_C = "maxTempC";
    public static final String DATAMAP_KEY_CUR_TEMP_C = "curTempC";
    public static final String DATAMAP_KEY_SUNRISE = "DATAMAP_KEY_SUNRISE";
    public static final String DATAMAP_KEY_SUNSET = "DATAMAP_KEY_SUNSET";
    public static final String DATAMAP_KEY_PRESSURE = "DATAMAP_KEY_PRESSURE";
    public static final String DATAMAP_KEY_HUMIDITY = "DATAMAP_KEY_HUMIDITY";

    /**
     * Must be set before getDataMap, toString or equals is called on this object, since each
     * dereferences it without a null check.
     */
    private Weather weather;
    private int minTempC,maxTempC,curTempC;
    /**
     * The three forecast fields may stay null; getDataMap then leaves their keys out, and
     * fromDataMap reads a missing key back as null.
     */
    private Weather tomorrowWeather;
    private Weather theDayAfterTomorrowWeather;
    private Weather thirdDayWeather;
    private long sunrise;
    private long sunset;
    private double pressure;
    private double humidity;

    /**
     * Private, so the Builder is the only way to create one; every field starts at zero or null
     * until a with* call sets it.
     */
    private WeatherCondition() {

    }

    public Weather getWeather() {
        return weather;
    }

    public int getMinTempC() {
        return minTempC;
    }

    public int getMaxTempC() {
        return maxTempC;
    }

    /**
     * Multiplies by 1.8, adds 32 and casts, which truncates toward zero: 21 C gives 69.8 and
     * returns 69, while -18 C gives -0.4 and returns 0.
     */
    public int getMinTempF() {
        return (int) (minTempC*1.8d+32.0d);
    }

    public int getMaxTempF() {
        return (int) (maxTempC*1.8d+32.0d);
    }

    public int getCurTempC() {
        return curTempC;
    }

    public int getCurTempF() {
        return (int) (curTempC*1.8d+32.0d);
    }

    public Weather getTomorrowWeather() {
        return tomorrowWeather;
    }

    public Weather getTheDayAfterTomorrowWeather() {
        return theDayAfterTomorrowWeather;
    }

    public Weather getThirdDayWeather() {
        return thirdDayWeather;
    }

    public long getSunrise() {
        return sunrise;
    }

    public long getSunset() {
        return sunset;
    }

    public double getPressure() {
        return pressure;
    }

    public double getHumidity() {
        return humidity;
    }

    /**
     * Builds a fresh DataMap on each call; unlike the optional forecast days, the main weather,
     * the temperatures, humidity, pressure, sunrise and sunset are always written.
     */
    public DataMap getDataMap() {
        DataMap toRet = new DataMap();

        // Stored as the ordinal, so reordering or inserting Weather constants changes what an
        // already sent value decodes to.
        toRet.putInt(DATAMAP_KEY_WEATHER,weather.ordinal());

        if (tomorrowWeather!=null) {
            toRet.putInt(DATAMAP_KEY_TOMORROWWEATHER, tomorrowWeather.ordinal());
        }

        if (theDayAfterTomorrowWeather!=null) {
            toRet.putInt(DATAMAP_KEY_THEDAYAFTERTOMORROWWEATHER, theDayAfterTomorrowWeather.ordinal());
        }

        if (thirdDayWeather!=null) {
            toRet.putInt(DATAMAP_KEY_THIRDDAYWEATHER, thirdDayWeather.ordinal());
        }

        toRet.putInt(DATAMAP_KEY_MIN_TEMP_C,minTempC);
        toRet.putInt(DATAMAP_KEY_MAX_TEMP_C,maxTempC);
        toRet.putInt(DATAMAP_KEY_CUR_TEMP_C,curTempC);
        toRet.putDouble(DATAMAP_KEY_HUMIDITY,humidity);
        toRet.putDouble(DATAMAP_KEY_PRESSURE,pressure);
        toRet.putLong(DATAMAP_KEY_SUNRISE,sunrise);
        toRet.putLong(DATAMAP_KEY_SUNSET,sunset);

        return toRet;
    }

    @Override
    public String toString() {
        return weather.toString() + " - Min: " + minTempC + " - Max: " + maxTempC + " Cur: " + curTempC;
    }

    /**
     * Compares every field, and an argument of another type ends in the caught ClassCastException
     * and returns false. Doubles use ==, so a NaN humidity or pressure never matches. The forecast
     * days use ==, which is exact for enum constants and also lets two nulls match.
     */
    @Override
    public boolean equals(Object o) {
        WeatherCondition wo;
        boolean toRet = false;

        if (o==null) return false;

        try {
            wo = (WeatherCondition)o;

            toRet = curTempC==wo.curTempC &&
                    minTempC==wo.minTempC &&
                    maxTempC==wo.maxTempC &&
                    humidity==wo.humidity &&
                    pressure==wo.pressure &&
                    sunrise==wo.sunrise &&
                    sunset==wo.sunset &&
                    (weather.equals(wo.weather)) &&
                    tomorrowWeather==wo.tomorrowWeather &&
                    theDayAfterTomorrowWeather==wo.theDayAfterTomorrowWeather &&
                    thirdDayWeather==wo.thirdDayWeather;
        } catch (ClassCastException cce) {
            return false;
        }

        return toRet;
    }

    /**
     * Reverses getDataMap; a stored ordinal outside Weather.values() throws
     * ArrayIndexOutOfBoundsException. With the min key absent, the default -1 meets the current
     * reading, so current 5 gives min -1 and current -3 gives -3; with max absent, 999 wins unless
     * the current value is higher. Sunrise, sunset, pressure and humidity come back as -1 when
     * missing.
     */
    public static WeatherCondition fromDataMap(DataMap dataMap) {
        int curTemp = dataMap.getInt(DATAMAP_KEY_CUR_TEMP_C);

        // min and max are widened so that they always include the current temperature
        return Builder.weatherCondition().withWeather(Weather.values()[dataMap.getInt(DATAMAP_KEY_WEATHER)]).
                withTomorrowWeather(dataMap.containsKey(DATAMAP_KEY_TOMORROWWEATHER)?Weather.values()[dataMap.getInt(DATAMAP_KEY_TOMORROWWEATHER)]:null).
                withTheDayAfterTomorrowWeather(dataMap.containsKey(DATAMAP_KEY_THEDAYAFTERTOMORROWWEATHER)?Weather.values()[dataMap.getInt(DATAMAP_KEY_THEDAYAFTERTOMORROWWEATHER)]:null).
                withThirdDayWeather(dataMap.containsKey(DATAMAP_KEY_THIRDDAYWEATHER)?Weather.values()[dataMap.getInt(DATAMAP_KEY_THIRDDAYWEATHER)]:null).
                withCurTempC(curTemp).
                withMinTempC(Math.min(curTemp,dataMap.getInt(DATAMAP_KEY_MIN_TEMP_C,-1))).
                withMaxTempC(Math.max(curTemp, dataMap.getInt(DATAMAP_KEY_MAX_TEMP_C, 999))).
                withSunrise(dataMap.getLong(DATAMAP_KEY_SUNRISE,-1)).
                withSunset(dataMap.getLong(DATAMAP_KEY_SUNSET,-1)).
                withPressure(dataMap.getDouble(DATAMAP_KEY_PRESSURE,-1)).
                withHumidity(dataMap.getDouble(DATAMAP_KEY_HUMIDITY,-1)).
                build();
    }

    /**
     * Fills one WeatherCondition held from creation; each with* call writes a single field
     * straight into it and returns this for chaining.
     */
    public static class Builder {
        private WeatherCondition weatherCondition = new WeatherCondition();

        private Builder() {

        }

        public Builder withWeather(Weather weather) {
            weatherCondition.weather=weather;

            return this;
        }

        public Builder withTomorrowWeather(Weather weather) {
            weatherCondition.tomorrowWeather=weather;

            return this;
        }

        public Builder withTheDayAfterTomorrowWeather(Weather weather) {
            weatherCondition.theDayAfterTomorrowWeather=weather;

            return this;
        }

        public Builder withThirdDayWeather(Weather weather) {
            weatherCondition.thirdDayWeather=weather;

            return this;
        }

        public Builder withMinTempC(int minTemp) {
            weatherCondition.minTempC=minTemp;

            return this;
        }

        public Builder withMaxTempC(int maxTemp) {
            weatherCondition.maxTempC=maxTemp;

            return this;
        }

        public Builder withCurTempC(int curTemp) {
            weatherCondition.curTempC=curTemp;

            return this;
        }

        public Builder withSunrise(long sunrise) {
            weatherCondition.sunrise=sunrise;

            return this;
        }

        public Builder withSunset(long sunset) {
            weatherCondition.sunset=sunset;

            return this;
        }

        public Builder withPressure(double pressure) {
            weatherCondition.pressure=pressure;

            return this;
        }

        public Builder withHumidity(double humidity) {
            weatherCondition.humidity=humidity;

            return this;
        }

        /**
         * Static entry point, needed because the constructor is private; each call starts a new,
         * empty condition.
         */
        public static Builder weatherCondition() {
            return new Builder();
        }

        /**
         * Returns the held object itself, not a copy, so with* calls made on the same Builder
         * after build still change the returned condition.
         */
        public WeatherCondition build() {
            return weatherCondition;
        }
    }

    /**
     * Each constant carries the drawable shown for that condition. The declaration order is the
     * DataMap encoding, so adding a constant anywhere but the end shifts the ordinals of those
     * after it.
     */
    public enum Weather {
        CLEAR_SKY_DAY(R.drawable.meteo_clearsky_day_light),
        CLEAR_SKY_NIGHT(R.drawable.meteo_clearsky_night_light),
        FEW_CLOUDS_DAY(R.drawable.meteo_fewclouds_day_light),
        FEW_CLOUDS_NIGHT(R.drawable.meteo_fewclouds_night_light),
        SCATTERED_CLOUDS_DAY(R.drawable.meteo_scatteredclouds_day_light),
        SCATTERED_CLOUDS_NIGHT(R.drawable.meteo_scatteredclouds_night_light),
        BROKEN_CLOUDS_DAY(R.drawable.meteo_brokenclouds_day_light),
        BROKEN_CLOUDS_NIGHT(R.drawable.meteo_brokenclouds_night_light),
        SHOWER_RAIN_DAY(R.drawable.meteo_showerrain_day_light),
        SHOWER_RAIN_NIGHT(R.drawable.meteo_showerrain_night_light),
        RAIN_DAY(R.drawable.meteo_rain_day_light),
        RAIN_NIGHT(R.drawable.meteo_rain_night_light),
        THUNDERSTORM_DAY(R.drawable.meteo_thunderstorm_day_light),
        THUNDERSTORM_NIGHT(R.drawable.meteo_thunderstorm_night_light),
        SNOW_DAY(R.drawable.meteo_snow_day_light),
        SNOW_NIGHT(R.drawable.meteo_snow_night_light),
        MIST_DAY(R.drawable.meteo_mist_day_light),
        MIST_NIGHT(R.drawable.meteo_mist_night_light);

        private final int lightRes;

        Weather(int lightRes) {
            this.lightRes = lightRes;
        }

        public int getLightRes() {
            return lightRes;
        }
    }


}
