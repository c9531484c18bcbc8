package com.quavonex.weatherwatchface.weathers.yahoo;

import com.quavonex.weatherwatchface.common.WeatherCondition;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * strict=false lets the parser skip feed elements that have no mapped field.
 */
@Root(strict=false)
public class YahooWeatherResult{

    @Attribute(name = "temp")
    @Path(value = "channel/item/condition")
    private double curTempC;

    @Attribute(name = "low")
    @Path(value = "channel/item/forecast/[0]")
    private double minC;

    @Attribute(name = "high")
    @Path(value = "channel/item/forecast/[0]")
    private double maxC;

    @Attribute(name = "humidity")
    @Path(value = "channel/atmosphere")
    private double humidity;

    @Attribute(name = "pressure")
    @Path(value = "channel/atmosphere")
    private double pressure;

    @Attribute(name = "sunrise")
    @Path(value = "channel/astronomy")
    private String sunrise;

    @Attribute(name = "sunset")
    @Path(value = "channel/astronomy")
    private String sunset;

    @Attribute(name = "code")
    @Path(value = "channel/item/condition")
    private int curConditionCode;

    /**
     * Forecast indexes 2, 3 and 4 feed tomorrow, the day after and the third day.
     */
    @Attribute(name = "code")
    @Path(value = "channel/item/forecast[2]")
    private int codeTomorrow;

    @Attribute(name = "code")
    @Path(value = "channel/item/forecast[3]")
    private int codeDayAfterTomorrow;

    @Attribute(name = "code")
    @Path(value = "channel/item/forecast[4]")
    private int codeThirdDay;

    /**
     * Builds the common WeatherCondition from the parsed feed fields.
     */
    public WeatherCondition toWeatherCondition(){

        convertCodeToWeather(curConditionCode);
        // Sunrise and sunset are clock times like "6:45 am" with no date, so the parsed millis sit
        // on the epoch day, not today.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        WeatherCondition.Builder b = WeatherCondition.Builder.weatherCondition();
        try {
            // If either time fails to parse, both are skipped and the rest of the condition is
            // still built.
            b.withSunset(sdf.parse(sunset).getTime()).withSunrise(sdf.parse(sunrise).getTime());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Truncating casts, e.g. 18.6 becomes 18.
        b.withCurTempC((int)curTempC).withMinTempC((int)minC).withMaxTempC((int)maxC);
        b.withWeather(convertCodeToWeather(curConditionCode)).
                withTomorrowWeather(convertCodeToWeather(codeTomorrow)).
                withTheDayAfterTomorrowWeather(convertCodeToWeather(codeDayAfterTomorrow)).
                withThirdDayWeather(convertCodeToWeather(codeThirdDay));

        b.withPressure(pressure).withHumidity(humidity);
        return b.build();

    }

    /**
     * Reduces feed condition codes to the icon set. Every code except 27, 29, 31 and 33 maps to a
     * day variant.
     */
    private WeatherCondition.Weather convertCodeToWeather(int conditionCode){

        WeatherCondition.Weather tmp;
        switch (conditionCode){
            case 0: // tornado
            case 1: // tropical storm
            case 2: // hurricane
            case 3: // severe thunderstorms
            case 4: // thunderstorms
            case 37:// thunderstorms
            case 38:// thunderstorms
            case 39: // scattered thunderstorms
            case 45: // thundershowers
            case 47: // Isolated thundershowers
                tmp = WeatherCondition.Weather.THUNDERSTORM_DAY;
                break;

            case 5: // mixed rain and snow
            case 6: // mixed rain and snow
            case 7: // mixed rain and snow
            case 8: // freezing drizzle
            case 9: // drizzle
            case 10: // freezing rain
            case 35: // mixed rain and snow
                tmp = WeatherCondition.Weather.RAIN_DAY;
                break;

            case 11: // showers
            case 12: // showers
            case 40: // scattered showers
                tmp = WeatherCondition.Weather.SHOWER_RAIN_DAY;
                break;

            case 13: // snow flurries
            case 14: // light snow showers
            case 15: // blowing snow
            case 16: // snow
            case 17: // hail
            case 18: // sleet
            case 41: // heavy snow
            case 42: // Scattered snow showers
            case 43: // heavy snow
            case 46: // Snow showers
                tmp = WeatherCondition.Weather.SNOW_DAY;
                break;

            case 19: // dust
            case 20: // fog
            case 21: // haze
            case 22: // smoky
                tmp = WeatherCondition.Weather.MIST_DAY;
                break;

            case 23: // blustery
            case 24: // windy
            case 32: // sunny
            case 36: // hot
                tmp = WeatherCondition.Weather.CLEAR_SKY_DAY;
                break;
            case 25: // cold
            case 26: // cloudy
                tmp = WeatherCondition.Weather.BROKEN_CLOUDS_DAY;
                break;
            case 27: // mostly cloudy (night)
                tmp = WeatherCondition.Weather.BROKEN_CLOUDS_NIGHT;
                break;
            case 28: // mostly cloudy (day)
                tmp = WeatherCondition.Weather.BROKEN_CLOUDS_DAY;
                break;
            case 29: // partly cloudy (night)
            case 33: // fair (night)
                tmp = WeatherCondition.Weather.FEW_CLOUDS_NIGHT;
                break;
            case 30: // partly cloudy (day)
            case 34: // fair (day)
            case 44: // partly cloudy
                tmp = WeatherCondition.Weather.FEW_CLOUDS_DAY;
                break;
            case 31: // clear (night)
                tmp = WeatherCondition.Weather.CLEAR_SKY_NIGHT;
                break;
            // Unlisted codes, such as an unavailable-data code, show as few clouds by day.
            default:
                tmp = WeatherCondition.Weather.FEW_CLOUDS_DAY;

        }

        return tmp;
    }

}
