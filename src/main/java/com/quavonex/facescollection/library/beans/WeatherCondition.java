/*
 * Lists the weather states sent between devices, each tied to a display string, with day and night
 * variants sharing one string. WeatherDataHolder transmits these by ordinal, so reordering or
 * inserting constants changes what a sent index means; for example, RAIN_DAY is index 10.
 */
package com.quavonex.facescollection.library.beans;

public enum WeatherCondition {
	CLEAR_SKY_DAY(R.string.clear_sky),
	CLEAR_SKY_NIGHT(R.string.clear_sky),
	FEW_CLOUDS_DAY(R.string.few_clouds),
	FEW_CLOUDS_NIGHT(R.string.few_clouds),
	SCATTERED_CLOUDS_DAY(R.string.scattered_clouds),
	SCATTERED_CLOUDS_NIGHT(R.string.scattered_clouds),
	BROKEN_CLOUDS_DAY(R.string.broken_clouds),
	BROKEN_CLOUDS_NIGHT(R.string.broken_clouds),
	SHOWER_RAIN_DAY(R.string.shower_rain),
	SHOWER_RAIN_NIGHT(R.string.shower_rain),
	RAIN_DAY(R.string.rain),
	RAIN_NIGHT(R.string.rain),
	THUNDERSTORM_DAY(R.string.thunderstorm),
	THUNDERSTORM_NIGHT(R.string.thunderstorm),
	SNOW_DAY(R.string.snow),
	SNOW_NIGHT(R.string.snow),
	MIST_DAY(R.string.mist),
	MIST_NIGHT(R.string.mist),
	;

	private final int stringResId;

	WeatherCondition(int stringResId) {
		this.stringResId = stringResId;
	}

	public int getStringResID() {
		return stringResId;
	}
}
