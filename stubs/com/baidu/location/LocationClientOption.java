package com.baidu.location;

/**
 * Stand-in for Baidu's location options (the Baidu service is not rebuilt here): the options are
 * kept; only the GPS choice changes which fixes LocationClient passes on.
 */
public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	LocationMode mode = LocationMode.Hight_Accuracy;
	String coorType;
	int scanSpan;
	boolean needAddress, openGps, locationNotify, needLocationDescribe, needPoiList,
			ignoreKillProcess, ignoreCacheException, enableSimulateGps;

	public void setLocationMode(LocationMode mode) {
		this.mode = mode;
	}

	/**
	 * The coordinate type is kept but never applied, so fixes stay in Android's own coordinates,
	 * whereas Baidu converts them to the type asked.
	 */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setLocationNotify(boolean locationNotify) {
		this.locationNotify = locationNotify;
	}

	public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
		this.needLocationDescribe = needLocationDescribe;
	}

	public void setIsNeedLocationPoiList(boolean needPoiList) {
		this.needPoiList = needPoiList;
	}

	public void setIgnoreKillProcess(boolean ignoreKillProcess) {
		this.ignoreKillProcess = ignoreKillProcess;
	}

	public void SetIgnoreCacheException(boolean ignoreCacheException) {
		this.ignoreCacheException = ignoreCacheException;
	}

	public void setEnableSimulateGps(boolean enableSimulateGps) {
		this.enableSimulateGps = enableSimulateGps;
	}
}
