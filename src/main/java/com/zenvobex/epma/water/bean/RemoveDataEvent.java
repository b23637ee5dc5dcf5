/*
 * Carries an index and a count plus either a removal flag or an Area, depending on which
 * constructor builds it.
 */
package com.zenvobex.epma.water.bean;

/**
 *@Description: 有删除事件
 */
public class RemoveDataEvent {
	private int index;
	private int count;
	private boolean isRemove;
	private Area mArea;
	
	public RemoveDataEvent(int index,int count,boolean isRemove){
		this.index=index;
		this.count=count;
		this.isRemove=isRemove;
	}
	/**
	 * This constructor leaves isRemove at its default false, and the other constructor leaves
	 * mArea null, so a receiver has to know which form it was given.
	 */
	public RemoveDataEvent(int index,int count,Area area){
		this.index=index;
		this.count=count;
		mArea=area;
	}
	public Area getArea() {
		return mArea;
	}
	public void setArea(Area area) {
		this.mArea = area;
	}
	public boolean isRemove() {
		return isRemove;
	}
	public void setRemove(boolean isRemove) {
		this.isRemove = isRemove;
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
