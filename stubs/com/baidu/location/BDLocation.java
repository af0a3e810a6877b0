/* Stand-in for Baidu location's location value: built from an Android Location; the address is not known (null). */
package com.baidu.location;

import android.location.Location;

public class BDLocation {
	private double latitude;
	private double longitude;

	public BDLocation(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Android's Location carries no address, so there is none here. */
	public String getAddrStr() {
		return null;
	}
}
