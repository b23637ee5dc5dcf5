/*
 * Read-only pair of lists: datas are the chart points as CommonValue text pairs, and coordinates
 * are the class bands. Neither list is created here, so each stays null unless filled in.
 */
package com.zenvobex.epma.water.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The history of one factor: its points and the class bands drawn behind them.
 */
public class MonitorFactorDatas implements Serializable {
	private static final long serialVersionUID = -4330254311386245309L;
	private ArrayList<CommonValue> datas;
	private ArrayList<Coordinate> coordinates;

	public ArrayList<CommonValue> getDatas() {
		return datas;
	}
	public ArrayList<Coordinate> getCoordinates() {
		return coordinates;
	}
}
