/*
 * Records the last change timestamp and a remark for one table name and type code. The class
 * carries a TableDes annotation naming beard_sys_timestamp.
 */
package com.zenvobex.mobile.common.vo;

import com.zenvobex.mobile.common.db.TableDes;

@TableDes(name="beard_sys_timestamp")
public class SyncTimeStamp {
	private String tableName;
	//标签
	private String typeCode;
	//最后修改时间
	private Long lastChangeTimeStamp;
	private String remark;
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String getTypeCode() {
		return typeCode;
	}
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
	/**
	 * Returns a boxed Long, so it is null until set, and unboxing it into a long without a check
	 * throws NullPointerException.
	 */
	public Long getLastChangeTimeStamp() {
		return lastChangeTimeStamp;
	}
	public void setLastChangeTimeStamp(Long lastChangeTimeStamp) {
		this.lastChangeTimeStamp = lastChangeTimeStamp;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	/**
	 * Assigns all four fields in one call, in the order table name, type code, timestamp, remark.
	 */
	public SyncTimeStamp(String tableName, String typeCode,
			Long lastChangeTimeStamp, String remark) {
		super();
		this.tableName = tableName;
		this.typeCode = typeCode;
		this.lastChangeTimeStamp = lastChangeTimeStamp;
		this.remark = remark;
	}
	
	/**
	 * Leaves every field null, so the object has to be filled through the setters.
	 */
	public SyncTimeStamp() {
		super();
		
	}
	
	
}
