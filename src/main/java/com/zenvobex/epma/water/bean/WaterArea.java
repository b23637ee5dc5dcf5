/*
 * Holds two lists of Area, regions and valleys. Both start null and are stored and returned as the
 * same references, with no copying.
 */
package com.zenvobex.epma.water.bean;

import java.util.ArrayList;

public class WaterArea {

	private ArrayList<Area> regions;

	private ArrayList<Area> valleys;
	public ArrayList<Area> getRegions() {
		return regions;
	}
	public void setRegions(ArrayList<Area> regions) {
		this.regions = regions;
	}
	public ArrayList<Area> getValleys() {
		return valleys;
	}
	public void setValleys(ArrayList<Area> valleys) {
		this.valleys = valleys;
	}

}
