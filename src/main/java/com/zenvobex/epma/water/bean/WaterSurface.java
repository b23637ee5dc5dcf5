/*
 * Serializable record for one surface-water entry with string fields, lists of Factor, CommonValue
 * and MonitorBase children, and a ReportWeek. Its getSummaryImageResource uses the same
 * level-to-icon chain as WaterDrinking, so both classes show the same icon for the same level
 * string.
 */
package com.zenvobex.epma.water.bean;

import com.zenvobex.epma.water.R;

import java.io.Serializable;
import java.util.ArrayList;

public class WaterSurface implements Serializable{
	private static final long serialVersionUID = -7493299781533651014L;
	private String id;
	private String timeUpdate;
	private String type;
	private String level;
	private String chiefPollutant;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTimeUpdate() {
		return timeUpdate;
	}
	public void setTimeUpdate(String timeUpdate) {
		this.timeUpdate = timeUpdate;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getChiefPollutant() {
		return chiefPollutant;
	}
	public void setChiefPollutant(String chiefPollutant) {
		this.chiefPollutant = chiefPollutant;
	}
	public ArrayList<Factor> getFactors() {
		return factors;
	}
	public void setFactors(ArrayList<Factor> factors) {
		this.factors = factors;
	}
	public ArrayList<CommonValue> getSurface() {
		return surface;
	}
	public void setSurface(ArrayList<CommonValue> surface) {
		this.surface = surface;
	}
	private ArrayList<Factor> factors;
	private ArrayList<CommonValue> surface;
	public ArrayList<MonitorBase> getChildMonitors() {
		return childMonitors;
	}
	public void setChildMonitors(ArrayList<MonitorBase> childMonitors) {
		this.childMonitors = childMonitors;
	}
	public ReportWeek getReportWeek() {
		return reportWeek;
	}
	public void setReportWeek(ReportWeek reportWeek) {
		this.reportWeek = reportWeek;
	}
	/**
	 * Each MonitorBase here resolves its icon from its own level, independently of this object's
	 * level.
	 */
	private ArrayList<MonitorBase> childMonitors;
	private ReportWeek reportWeek;
	
	
	/**
	 * Matches exactly, in the order Ⅰ, Ⅱ, Ⅲ, Ⅳ, Ⅴ, 劣Ⅴ. A level with surrounding spaces or a null
	 * level falls through to icon_water_quality_0.
	 */
	public int getSummaryImageResource() {
		return "Ⅰ".equals(level) ? R.drawable.icon_water_quality_1
				: "Ⅱ".equals(level) ? R.drawable.icon_water_quality_2
						: "Ⅲ".equals(level) ? R.drawable.icon_water_quality_3
								: "Ⅳ".equals(level) ? R.drawable.icon_water_quality_4
										: "Ⅴ".equals(level) ? R.drawable.icon_water_quality_5
												: "劣Ⅴ".equals(level) ? R.drawable.icon_water_quality_6
														: R.drawable.icon_water_quality_0;
	}
	
}
