/*
 * Serializable record for one drinking-water entry with string fields, a ReportMonth and a list of
 * Factor items. getSummaryImageResource derives an icon from level using the same six-way string
 * match found elsewhere in this package, with icon_water_quality_0 as the default.
 */
package com.zenvobex.epma.water.bean;

import com.zenvobex.epma.water.R;

import java.io.Serializable;
import java.util.ArrayList;

public class WaterDrinking implements Serializable{
	private static final long serialVersionUID = 9023238696996724235L;
	
	private String id;
	private String name;
	private String timeUpdate;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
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
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public ReportMonth getReportMonth() {
		return reportMonth;
	}
	public void setReportMonth(ReportMonth reportMonth) {
		this.reportMonth = reportMonth;
	}
	public ArrayList<Factor> getMonitors() {
		return monitors;
	}
	public void setMonitors(ArrayList<Factor> monitors) {
		this.monitors = monitors;
	}
	private String type;
	private String level;
	private String chiefPollutant;
	private String area;
	private ReportMonth reportMonth;
	/**
	 * Holds Factor items, and getMonitors and setMonitors pass this list reference through
	 * unchanged.
	 */
	private ArrayList<Factor> monitors;
	
	
	/**
	 * The literal is compared against level, so a null level does not throw and gets the _0 icon.
	 * "Ⅴ" gives _5 and "劣Ⅴ" gives _6, while any other text, such as an Arabic "5", gives _0.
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
