/*
 * Configures the given Baidu LocationClient for GPS, bd09ll coordinates, address lookup and a scan
 * span of 5000. init must run before start, which otherwise has no client to start.
 */
package com.baiduloc;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位的设置与启动（不是 Activity，只是个普通类）。
 */
public class LocationActivity {
	private LocationClient mLocationClient;

	public void init(LocationClient locationClient) {
		mLocationClient = locationClient;
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	public void start() {
		mLocationClient.start();
	}
}
