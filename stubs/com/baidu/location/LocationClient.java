/*
 * Stand-in for Baidu location's LocationClient (no such service here), acting as the device:
 * start() gives every registered listener the last location that Android's LocationManager holds
 * (GPS first, then network), if there is one. Coordinates are passed on as Android gives them.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private Context mContext;
	private List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	LocationClientOption mOption;

	public LocationClient(Context context) {
		mContext = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	/**
	 * Listeners are called once, inside start(), and mOption is never read; Baidu's client
	 * delivers results later, from its location service.
	 */
	public void start() {
		Log.i("LocationClient", "start");
		LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		Location last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (last == null) {
			last = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (last == null) {
			return;
		}
		BDLocation location = new BDLocation(last);
		for (BDLocationListener listener : mListeners) {
			listener.onReceiveLocation(location);
		}
	}
}

