package com.zenvobex.mobile.common.vo;

/**
 * One data type to sync: its type code (also the bean's simple class name) and the row label.
 */
public class SyncConfig {
	private String codeType;
	private String name;

	public SyncConfig(String codeType, String name) {
		this.codeType = codeType;
		this.name = name;
	}
	public String getCodeType() {
		return codeType;
	}
	public String getName() {
		return name;
	}
}
