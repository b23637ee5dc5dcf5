/*
 * Serializable week report holding date, year, main polluter and survey text plus a list of
 * MonitorWeekReport children. It has the same shape as ReportMonth with two extra text fields.
 */
package com.zenvobex.epma.water.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportWeek implements Serializable{
	private static final long serialVersionUID = -1779290148199552977L;
	private String date;
	private String year;
	private String mainPolluter;
	private String survey;
	public String getMainPolluter() {
		return mainPolluter;
	}
	public void setMainPolluter(String mainPolluter) {
		this.mainPolluter = mainPolluter;
	}
	public String getSurvey() {
		return survey;
	}
	public void setSurvey(String survey) {
		this.survey = survey;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public ArrayList<MonitorWeekReport> getChildMonitors() {
		return childMonitors;
	}
	public void setChildMonitors(ArrayList<MonitorWeekReport> childMonitors) {
		this.childMonitors = childMonitors;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	/**
	 * Stays null until setChildMonitors is called, and the getter returns the same reference, so
	 * changes made through it affect this report.
	 */
	private ArrayList<MonitorWeekReport> childMonitors;

}
