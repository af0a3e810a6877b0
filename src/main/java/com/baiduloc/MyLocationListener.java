/*
 * Holds the latest Baidu location fix in public fields and overwrites latitude, longitude and
 * address on each callback. The fields keep their defaults (0.0 and null) until the first fix
 * arrives.
 */
package com.baiduloc;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位回调：保存最近一次收到的经纬度和地址，供游戏使用。
 */
public class MyLocationListener implements BDLocationListener {
	private static final String TAG = "MyLocationListener";

	public double latitude;
	public double longitude;
	public String address;

	@Override
	public void onReceiveLocation(BDLocation location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		address = location.getAddrStr();
		Log.i(TAG, "latitude : " + latitude + " longitude : " + longitude + " address : " + address);
	}
}
