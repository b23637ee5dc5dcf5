/*
 * Serializable month report holding a date and a year as strings plus a list of MonitorMonthReport
 * children.
 */
package com.zenvobex.epma.water.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportMonth implements Serializable{
	private static final long serialVersionUID = -101341263869569537L;
	private String date;
	private String year;
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public ArrayList<MonitorMonthReport> getChildMonitors() {
		return childMonitors;
	}
	public void setChildMonitors(ArrayList<MonitorMonthReport> childMonitors) {
		this.childMonitors = childMonitors;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	/**
	 * Stays null until setChildMonitors is called, and the getter hands back the same list
	 * reference without copying it.
	 */
	private ArrayList<MonitorMonthReport> childMonitors;
}
