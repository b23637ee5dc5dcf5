/*
 * Event object carrying an index, a count, a refresh flag and an optional Area, all of which stay
 * mutable through setters after construction.
 */
package com.zenvobex.epma.water.bean;

/**
 * @Description: 更改事件
 */
public class UpdataEvent {
	private int index;
	private int count;
	private boolean isRefresh;
	private Area mArea;
	
	public Area getArea() {
		return mArea;
	}
	public void setArea(Area area) {
		this.mArea = area;
	}
	public boolean isRefresh() {
		return isRefresh;
	}
	public void setRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	public UpdataEvent(int index, int count,boolean isRefresh) {
		super();
		this.index = index;
		this.count = count;
		this.isRefresh=isRefresh;
	}
	/**
	 * Only this constructor sets mArea; after the three-argument form, getArea returns null unless
	 * setArea is called later.
	 */
	public UpdataEvent(int index, int count,boolean isRefresh,Area area) {
		super();
		this.index = index;
		this.count = count;
		this.isRefresh=isRefresh;
		this.mArea=area;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
