/*
 * Plain holder for one history entry: pollution levels, release time, bound area, main pollutants
 * and a name, all strings set and read through accessors.
 */
package com.zenvobex.epma.water.bean;

public class WaterSurfaceDetailHistory {

	private static final long serialVersionUID = 2114519262723048532L;
	private String pollutionLevels;
	private String releasseTime;
	private String boundArea;
	private String mainPollutants;
	private String sName;
	
	public String getPollutionLevels() {
		return pollutionLevels;
	}
	public void setPollutionLevels(String pollutionLevels) {
		this.pollutionLevels = pollutionLevels;
	}
	public String getReleasseTime() {
		return releasseTime;
	}
	public void setReleasseTime(String releasseTime) {
		this.releasseTime = releasseTime;
	}
	public String getBoundArea() {
		return boundArea;
	}
	public void setBoundArea(String boundArea) {
		this.boundArea = boundArea;
	}
	/**
	 * The accessors are named getsName and setsName after the sName field, so code that looks the
	 * property up by accessor name must use that exact form.
	 */
	public String getsName() {
		return sName;
	}
	public void setsName(String sName) {
		this.sName = sName;
	}
	public String getMainPollutants() {
		return mainPollutants;
	}
	public void setMainPollutants(String mainPollutants) {
		this.mainPollutants = mainPollutants;
	}
}
