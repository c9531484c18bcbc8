/*
 * Holds one weather report (sun times, temperatures, pressure, humidity, four days of conditions
 * and a moon phase) and converts it to and from a wearable DataMap. The nested Builder subclasses
 * the holder, so its setters fill the inherited fields, and build() copies them through the
 * private constructor into a plain instance. fromDataMap reads each key that toDataMap writes,
 * with enums stored as ordinals, so both methods and the enum declarations must stay in step.
 * equals and hashCode cover every field, so holders decoded from identical maps are equal.
 */
package com.quavonex.facescollection.library.beans;

import com.google.android.gms.wearable.DataMap;

import java.util.Date;

public class WeatherDataHolder {
	Date sunrise;
	Date sunset;
	float minTemp;
	float curTemp;
	float maxTemp;
	WeatherCondition todayWeather;
	WeatherCondition tomorrowWeather;
	WeatherCondition dayAfterTomorrowWeather;
	WeatherCondition thirdDayWeather;
	MoonPhase moonPhase;
	float pressure;
	float humidity;

	/**
	 * Package-private so the nested Builder can extend the class, while code outside the package
	 * cannot create an empty holder directly.
	 */
	WeatherDataHolder() {
	}

	/**
	 * Copies each field from the filled builder, so setter calls made on the builder afterwards do
	 * not change the built holder's fields.
	 */
	private WeatherDataHolder(WeatherDataHolder builder) {
		sunrise = builder.sunrise;
		sunset = builder.sunset;
		minTemp = builder.minTemp;
		curTemp = builder.curTemp;
		maxTemp = builder.maxTemp;
		todayWeather = builder.todayWeather;
		tomorrowWeather = builder.tomorrowWeather;
		dayAfterTomorrowWeather = builder.dayAfterTomorrowWeather;
		thirdDayWeather = builder.thirdDayWeather;
		moonPhase = builder.moonPhase;
		pressure = builder.pressure;
		humidity = builder.humidity;
	}

	public static WeatherDataHolder fromDataMap(DataMap dataMap) {
		// Enum values are looked up by index, so an int outside 0 to values().length-1 throws
		// ArrayIndexOutOfBoundsException; for example, 18 is out of range for WeatherCondition's
		// 18 constants.
		WeatherCondition[] weatherTypes = WeatherCondition.values();
		return new WeatherDataHolder.Builder()
				.sunrise(new Date(dataMap.getLong("SUNRISE")))
				.sunset(new Date(dataMap.getLong("SUNSET")))
				.minTemp(dataMap.getFloat("MINTEMPC"))
				.curTemp(dataMap.getFloat("CURTEMPC"))
				.maxTemp(dataMap.getFloat("MAXTEMPC"))
				.pressure(dataMap.getFloat("PRESSURE"))
				.humidity(dataMap.getFloat("HUMIDITY"))
				.todayWeather(weatherTypes[dataMap.getInt("TODAYWEATHER")])
				.tomorrowWeather(weatherTypes[dataMap.getInt("TOMORROWWEATHER")])
				.dayAfterTomorrowWeather(weatherTypes[dataMap.getInt("DAYAFTERTOMORROWWEATHER")])
				.thirdDayWeather(weatherTypes[dataMap.getInt("THIRDDAYWEATHER")])
				.moonPhase(MoonPhase.values()[dataMap.getInt("MOONPHASE")])
				.build();
	}

	public DataMap toDataMap() {
		DataMap dataMapOut = new DataMap();
		// A null date is written as 0, so after fromDataMap it comes back as a Date at the epoch
		// rather than as null.
		dataMapOut.putLong("SUNRISE", sunrise != null ? sunrise.getTime() : 0);
		dataMapOut.putLong("SUNSET", sunset != null ? sunset.getTime() : 0);
		dataMapOut.putFloat("MINTEMPC", minTemp);
		dataMapOut.putFloat("CURTEMPC", curTemp);
		dataMapOut.putFloat("MAXTEMPC", maxTemp);
		dataMapOut.putFloat("PRESSURE", pressure);
		dataMapOut.putFloat("HUMIDITY", humidity);
		// ordinal() is called without a null check, so the four weather fields and moonPhase must
		// all be set before toDataMap, or it throws NullPointerException.
		dataMapOut.putInt("TODAYWEATHER", todayWeather.ordinal());
		dataMapOut.putInt("TOMORROWWEATHER", tomorrowWeather.ordinal());
		dataMapOut.putInt("DAYAFTERTOMORROWWEATHER", dayAfterTomorrowWeather.ordinal());
		dataMapOut.putInt("THIRDDAYWEATHER", thirdDayWeather.ordinal());
		dataMapOut.putInt("MOONPHASE", moonPhase.ordinal());
		return dataMapOut;
	}

	public Date getSunrise() {
		return sunrise;
	}

	public Date getSunset() {
		return sunset;
	}

	public float getPressure() {
		return pressure;
	}

	public float getHumidity() {
		return humidity;
	}

	public float getMinTemp() {
		return minTemp;
	}

	public float getCurTemp() {
		return curTemp;
	}

	public float getMaxTemp() {
		return maxTemp;
	}

	public WeatherCondition getTodayWeather() {
		return todayWeather;
	}

	public WeatherCondition getTomorrowWeather() {
		return tomorrowWeather;
	}

	public WeatherCondition getDayAfterTomorrowWeather() {
		return dayAfterTomorrowWeather;
	}

	public WeatherCondition getThirdDayWeather() {
		return thirdDayWeather;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		WeatherDataHolder that = (WeatherDataHolder) o;

		// Float.compare, unlike ==, treats NaN as equal to NaN and treats 0.0f as different from
		// -0.0f.
		if (Float.compare(that.curTemp, curTemp) != 0) return false;
		if (Float.compare(that.humidity, humidity) != 0) return false;
		if (Float.compare(that.maxTemp, maxTemp) != 0) return false;
		if (Float.compare(that.minTemp, minTemp) != 0) return false;
		if (Float.compare(that.pressure, pressure) != 0) return false;
		if (dayAfterTomorrowWeather != that.dayAfterTomorrowWeather) return false;
		if (moonPhase != that.moonPhase) return false;
		// Dates compare by value, and two nulls count as equal.
		if (sunrise != null ? !sunrise.equals(that.sunrise) : that.sunrise != null) return false;
		if (sunset != null ? !sunset.equals(that.sunset) : that.sunset != null) return false;
		if (thirdDayWeather != that.thirdDayWeather) return false;
		if (todayWeather != that.todayWeather) return false;
		if (tomorrowWeather != that.tomorrowWeather) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Combines the same fields that equals uses with the usual multiplier of 31, and each null
		// contributes 0.
		int result = sunrise != null ? sunrise.hashCode() : 0;
		result = 31 * result + (sunset != null ? sunset.hashCode() : 0);
		// -0.0f equals +0.0f under !=, so both zeros hash to 0; equals still tells them apart,
		// which is allowed because unequal objects may share a hash.
		result = 31 * result + (minTemp != +0.0f ? Float.floatToIntBits(minTemp) : 0);
		result = 31 * result + (curTemp != +0.0f ? Float.floatToIntBits(curTemp) : 0);
		result = 31 * result + (maxTemp != +0.0f ? Float.floatToIntBits(maxTemp) : 0);
		result = 31 * result + (pressure != +0.0f ? Float.floatToIntBits(pressure) : 0);
		result = 31 * result + (humidity != +0.0f ? Float.floatToIntBits(humidity) : 0);
		result = 31 * result + (todayWeather != null ? todayWeather.hashCode() : 0);
		result = 31 * result + (tomorrowWeather != null ? tomorrowWeather.hashCode() : 0);
		result = 31 * result + (dayAfterTomorrowWeather != null ? dayAfterTomorrowWeather.hashCode() : 0);
		result = 31 * result + (thirdDayWeather != null ? thirdDayWeather.hashCode() : 0);
		result = 31 * result + (moonPhase != null ? moonPhase.hashCode() : 0);
		return result;
	}

	/**
	 * Collects the values of a WeatherDataHolder; build() copies them into a new one.
	 */
	public static class Builder extends WeatherDataHolder {
		/**
		 * Each setter stores into the inherited field and returns this, so calls chain as in
		 * fromDataMap; floats left unset stay 0 and references left unset stay null.
		 */
		public Builder sunrise(Date sunrise) {
			this.sunrise = sunrise;
			return this;
		}

		public Builder sunset(Date sunset) {
			this.sunset = sunset;
			return this;
		}

		public Builder minTemp(float minTemp) {
			this.minTemp = minTemp;
			return this;
		}

		public Builder curTemp(float curTemp) {
			this.curTemp = curTemp;
			return this;
		}

		public Builder maxTemp(float maxTemp) {
			this.maxTemp = maxTemp;
			return this;
		}

		public Builder pressure(float pressure) {
			this.pressure = pressure;
			return this;
		}

		public Builder humidity(float humidity) {
			this.humidity = humidity;
			return this;
		}

		public Builder todayWeather(WeatherCondition todayWeather) {
			this.todayWeather = todayWeather;
			return this;
		}

		public Builder tomorrowWeather(WeatherCondition tomorrowWeather) {
			this.tomorrowWeather = tomorrowWeather;
			return this;
		}

		public Builder dayAfterTomorrowWeather(WeatherCondition dayAfterTomorrowWeather) {
			this.dayAfterTomorrowWeather = dayAfterTomorrowWeather;
			return this;
		}

		public Builder thirdDayWeather(WeatherCondition thirdDayWeather) {
			this.thirdDayWeather = thirdDayWeather;
			return this;
		}

		public Builder moonPhase(MoonPhase moonPhase) {
			this.moonPhase = moonPhase;
			return this;
		}

		/**
		 * Returns a new holder rather than the builder itself, so the builder can be reused, and a
		 * later build() reflects any setters called in between.
		 */
		public WeatherDataHolder build() {
			return new WeatherDataHolder(this);
		}
	}
}
