/*
 * Read-only detail record extending MonitorBase. factors holds the latest values,
 * monitorFactorDatas the points and bands for the history chart, and timeUpdate stays text.
 */
package com.zenvobex.epma.water.bean;

import java.util.ArrayList;

/**
 * One monitoring site in detail: its latest factors and the history of its first factor.
 */
public class MonitorDto extends MonitorBase {
	private static final long serialVersionUID = 1953120474129935612L;
	private String timeUpdate;
	private ArrayList<Factor> factors;
	private MonitorFactorDatas monitorFactorDatas;

	public String getTimeUpdate() {
		return timeUpdate;
	}
	public ArrayList<Factor> getFactors() {
		return factors;
	}
	public MonitorFactorDatas getMonitorFactorDatas() {
		return monitorFactorDatas;
	}
}
