/*
 * Holds three enum choices and converts them to and from a DataMap, each stored as its ordinal
 * under HOURSFORMAT, TEMPFORMAT and STANDBYMODE; equals and hashCode compare all three.
 */
package com.quavonex.facescollection.library.beans;

import com.google.android.gms.wearable.DataMap;

/**
 * The user's time, temperature and standby choices, carried as a DataMap of enum ordinals. Each
 * enum's order is the order of its setting's options.
 */
public class UserConfiguration {
	HoursFormat hoursFormat;
	TempFormat tempFormat;
	StandbyMode standbyMode;

	public UserConfiguration(HoursFormat hoursFormat, TempFormat tempFormat, StandbyMode standbyMode) {
		this.hoursFormat = hoursFormat;
		this.tempFormat = tempFormat;
		this.standbyMode = standbyMode;
	}

	public static UserConfiguration fromDataMap(DataMap dataMap) {
		// Each int indexes values(): HOURSFORMAT 1 gives H12 and TEMPFORMAT 0 gives CELSIUS. A
		// number past the last option throws ArrayIndexOutOfBoundsException, and a missing key
		// reads as 0, the first option.
		return new UserConfiguration(HoursFormat.values()[dataMap.getInt("HOURSFORMAT")],
				TempFormat.values()[dataMap.getInt("TEMPFORMAT")],
				StandbyMode.values()[dataMap.getInt("STANDBYMODE")]);
	}

	public DataMap toDataMap() {
		DataMap dataMapOut = new DataMap();
		// ordinal() throws NullPointerException on a null field, so every field must be set before
		// encoding.
		dataMapOut.putInt("HOURSFORMAT", hoursFormat.ordinal());
		dataMapOut.putInt("TEMPFORMAT", tempFormat.ordinal());
		dataMapOut.putInt("STANDBYMODE", standbyMode.ordinal());
		return dataMapOut;
	}

	public HoursFormat getHoursFormat() {
		return hoursFormat;
	}

	public TempFormat getTempFormat() {
		return tempFormat;
	}

	public StandbyMode getStandbyMode() {
		return standbyMode;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		UserConfiguration that = (UserConfiguration) o;

		return hoursFormat == that.hoursFormat && tempFormat == that.tempFormat && standbyMode == that.standbyMode;
	}

	@Override
	public int hashCode() {
		int result = hoursFormat != null ? hoursFormat.hashCode() : 0;
		result = 31 * result + (tempFormat != null ? tempFormat.hashCode() : 0);
		result = 31 * result + (standbyMode != null ? standbyMode.hashCode() : 0);
		return result;
	}

	/**
	 * Reordering or inserting constants in these enums changes what every stored ordinal means.
	 */
	public enum HoursFormat {
		H24, H12
	}

	public enum TempFormat {
		CELSIUS, FAHRENHEIT
	}

	public enum StandbyMode {
		ALL_BLACK, NORMAL
	}
}
