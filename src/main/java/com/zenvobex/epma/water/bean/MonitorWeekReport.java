/*
 * Read-only week-report entry extending MonitorBase that adds the main polluter as text and a
 * Factor list, which is not created here.
 */
package com.zenvobex.epma.water.bean;

import java.util.ArrayList;

/**
 * One site of a week report: the week's factor values; the level picks the icon as in MonitorBase.
 */
public class MonitorWeekReport extends MonitorBase {
	private static final long serialVersionUID = -6440227406153512291L;
	private String mainPolluter;
	private ArrayList<Factor> factors;

	public String getMainPolluter() {
		return mainPolluter;
	}
	public ArrayList<Factor> getFactors() {
		return factors;
	}
}
