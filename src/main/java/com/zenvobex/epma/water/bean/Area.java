/*
 * Area with an id and a name that have no setters, so only the select flag can change;
 * LocationWaterSurfaceAdapter reads that flag to colour the cell.
 */
package com.zenvobex.epma.water.bean;

import java.io.Serializable;

/**
 * 地表水区域(行政区或流域)
 */
public class Area implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	/** 是否已关注 */
	private boolean select;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
