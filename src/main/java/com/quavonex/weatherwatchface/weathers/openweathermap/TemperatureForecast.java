/*
 * Holds min and max from one daily forecast entry's temp object, filled by Gson.
 */
package com.quavonex.weatherwatchface.weathers.openweathermap;

public class TemperatureForecast {
    private double min;
    private double max;

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }
}
