/*
 * Read-only month-report entry extending MonitorBase. It adds two text fields, the warning status
 * and the names of factors over the standard, both kept exactly as given.
 */
package com.zenvobex.epma.water.bean;

/**
 * One drinking-water source of a month report. warning is the status text, warningFactor names
 * the factors over the standard; the level picks the icon as in MonitorBase.
 */
public class MonitorMonthReport extends MonitorBase {
	private static final long serialVersionUID = 7709473950862011874L;
	private String warning;
	private String warningFactor;

	public String getWarning() {
		return warning;
	}
	public String getWarningFactor() {
		return warningFactor;
	}
}
