// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption): the options of a
// LocationClient; only the scan span changes what the stand-in does.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	int scanSpan;

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
	}

	public void setCoorType(String coorType) {
	}

	public void disableCache(boolean disableCache) {
	}

	public void setLocationMode(LocationMode mode) {
	}
}
