/* Stand-in for Baidu location's listener type: receives the locations that LocationClient gives. */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
