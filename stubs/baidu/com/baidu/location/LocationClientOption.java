// Stand-in for the Baidu location SDK (plain, for running the app under Robolectric).
package com.baidu.location;

public class LocationClientOption {
	/** Whether the GPS provider may be used. */
	boolean openGps;
	/** Kept only: fixes are reported in the platform's coordinates whatever the type. */
	String coorType;
	/** Milliseconds between fixes while started; under 1000 means one fix per start. */
	int scanSpan;

	public void setOpenGps(boolean openGps) { this.openGps = openGps; }

	public void setCoorType(String coorType) { this.coorType = coorType; }

	public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
}
