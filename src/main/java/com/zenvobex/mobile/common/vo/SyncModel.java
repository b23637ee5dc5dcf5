package com.zenvobex.mobile.common.vo;

/**
 * A changed node as the server lists it: its id and the time stamp of its last change.
 */
public class SyncModel {
	private String id;
	private Long lastChangeTimeStamp;

	public String getId() {
		return id;
	}
	public Long getLastChangeTimeStamp() {
		return lastChangeTimeStamp;
	}
}
