package com.baidu.location;

/**
 * Stand-in for Baidu's location listener (the Baidu service is not rebuilt here).
 */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
