/*
 * Holds one monitoring point's descriptive fields as strings and maps its quality level to one of
 * two icon sets. Both icon methods test level against the same six strings in the same order, Ⅰ
 * through Ⅴ and then 劣Ⅴ. Anything else, including null, falls back to the _0 variant. The fixed
 * serialVersionUID keeps serialized instances readable after compatible field changes.
 */
package com.zenvobex.epma.water.bean;

import com.zenvobex.epma.water.R;

import java.io.Serializable;

public class MonitorBase implements Serializable{
	private static final long serialVersionUID = -8136812927972562184L;
	private String id;
	private String name;
	private String area;
	private String level;
	private String longitude;
	private String latitude;
	private String monitorTime;
	public String getMainPlolluter() {
		return mainPlolluter;
	}
	public void setMainPlolluter(String mainPlolluter) {
		this.mainPlolluter = mainPlolluter;
	}
	public String getMonitorTime() {
		return monitorTime;
	}
	public void setMonitorTime(String monitorTime) {
		this.monitorTime = monitorTime;
	}
	private String mainPlolluter;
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
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * The literal is compared against level, so a null level does not throw and yields
	 * icon_water_monitor_0. For example, "Ⅲ" fails the first two tests and returns
	 * icon_water_monitor_3, while "劣Ⅴ" returns the _6 icon.
	 */
	public int getMonitorImageResource() {
		return "Ⅰ".equals(level) ? R.drawable.icon_water_monitor_1
				: "Ⅱ".equals(level) ? R.drawable.icon_water_monitor_2
						: "Ⅲ".equals(level) ? R.drawable.icon_water_monitor_3
								: "Ⅳ".equals(level) ? R.drawable.icon_water_monitor_4
										: "Ⅴ".equals(level) ? R.drawable.icon_water_monitor_5
												: "劣Ⅴ".equals(level) ? R.drawable.icon_water_monitor_6
														: R.drawable.icon_water_monitor_0;
	}
	
	/**
	 * Uses the same matching as getMonitorImageResource but returns the detail_ icon set, so a
	 * level added to one chain needs adding to the other.
	 */
	public  int getMonitorDetailResource() {
		return "Ⅰ".equals(level) ? R.drawable.icon_water_monitor_detail_1
				: "Ⅱ".equals(level) ? R.drawable.icon_water_monitor_detail_2
						: "Ⅲ".equals(level) ? R.drawable.icon_water_monitor_detail_3
								: "Ⅳ".equals(level) ? R.drawable.icon_water_monitor_detail_4
										: "Ⅴ".equals(level) ? R.drawable.icon_water_monitor_detail_5
												: "劣Ⅴ".equals(level) ? R.drawable.icon_water_monitor_detail_6
														: R.drawable.icon_water_monitor_detail_0;
	}


}
