/*
 * Holds a locality name and its coordinates and converts them to and from a DataMap under the keys
 * LOCALITY, LATITUDE and LONGITUDE; equals and hashCode use all three.
 */
package com.quavonex.facescollection.library.beans;

import android.location.Address;

import com.google.android.gms.wearable.DataMap;

/**
 * The place the weather is for: its locality and coordinates, carried as a DataMap.
 */
public class LocationHolder {
	String locality;
	double latitude;
	double longitude;

	/**
	 * Used only by fromDataMap, which fills the fields itself.
	 */
	private LocationHolder() {
	}

	public LocationHolder(Address address) {
		locality = address.getLocality();
		// Coordinates are copied only when the address has both; otherwise both stay 0.0, the same
		// value fromDataMap falls back to.
		if (address.hasLatitude() && address.hasLongitude()) {
			latitude = address.getLatitude();
			longitude = address.getLongitude();
		}
	}

	public static LocationHolder fromDataMap(DataMap dataMap) {
		LocationHolder holder = new LocationHolder();
		holder.locality = dataMap.getString("LOCALITY");
		// A missing key reads as 0, matching an address without coordinates.
		holder.latitude = dataMap.getDouble("LATITUDE", 0);
		holder.longitude = dataMap.getDouble("LONGITUDE", 0);
		return holder;
	}

	public DataMap toDataMap() {
		DataMap dataMapOut = new DataMap();
		dataMapOut.putString("LOCALITY", locality);
		dataMapOut.putDouble("LATITUDE", latitude);
		dataMapOut.putDouble("LONGITUDE", longitude);
		return dataMapOut;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		LocationHolder that = (LocationHolder) o;

		// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which agrees
		// with hashCode hashing the bits from doubleToLongBits.
		if (Double.compare(that.latitude, latitude) != 0) return false;
		if (Double.compare(that.longitude, longitude) != 0) return false;
		return locality != null ? locality.equals(that.locality) : that.locality == null;
	}

	@Override
	public int hashCode() {
		int result = locality != null ? locality.hashCode() : 0;
		long temp = Double.doubleToLongBits(latitude);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(longitude);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		return result;
	}
}
