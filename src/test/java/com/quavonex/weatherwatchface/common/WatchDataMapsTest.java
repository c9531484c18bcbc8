/*
 * Checks reading watch data back from Wear DataMaps: WeatherCondition.fromDataMap moving min and
 * max to cover the current temperature or giving fixed values when they are absent, and
 * WidgetConfiguration defaulting its mini data type when that key is missing.
 */
package com.quavonex.weatherwatchface.common;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.wearable.DataMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatchDataMapsTest {
    @Test
    public void fromDataMapWidensMinAndMaxAroundTheCurrentTemperature() {
        DataMap map = WeatherCondition.Builder.weatherCondition().withWeather(WeatherCondition.Weather.SNOW_DAY)
                .withCurTempC(-5).withMinTempC(0).withMaxTempC(-8).build().getDataMap();
        WeatherCondition read = WeatherCondition.fromDataMap(DataMap.fromByteArray(map.toByteArray()));
        assertEquals(-5, read.getMinTempC());
        assertEquals(-5, read.getMaxTempC());

        DataMap withoutLimits = new DataMap();
        withoutLimits.putInt(WeatherCondition.DATAMAP_KEY_CUR_TEMP_C, 12);
        read = WeatherCondition.fromDataMap(withoutLimits);
        // With no limits stored, the reader gives -1 and 999.
        assertEquals(-1, read.getMinTempC());
        assertEquals(999, read.getMaxTempC());
    }

    @Test
    public void aMissingMiniDataKeyReadsAsMinMaxTemps() {
        DataMap map = new WidgetConfiguration(WidgetConfiguration.TempFormat.F, WidgetConfiguration.TimeFormat.TWELVE,
                WidgetConfiguration.WidgetStyle.ALL_WHITE, WidgetConfiguration.VibrationStyle.NEVER, WidgetConfiguration.ClockFont.LIGHT,
                WidgetConfiguration.StandbyMode.NORMAL, WidgetConfiguration.CustomMiniData.HUMIDITY_PRESSURE).toDataMap();
        DataMap withoutMiniData = new DataMap();
        // Copies every other setting with putInt, which assumes each stored value is an int.
        for (String key : map.keySet()) {
            if (!WidgetConfiguration.DMKEY_MINIDATA_TYPE.equals(key)) {
                withoutMiniData.putInt(key, map.getInt(key));
            }
        }
        WidgetConfiguration read = new WidgetConfiguration(withoutMiniData);
        assertEquals(WidgetConfiguration.CustomMiniData.MINMAX_TEMPS, read.getMiniDataType());
        // The remaining settings still read normally when the mini data key is absent.
        assertEquals(WidgetConfiguration.WidgetStyle.ALL_WHITE, read.getWidgetStyle());
    }
}
