/*
 * Read-only factor record with no setters. value is text, so any numeric use must parse it. level
 * holds the class label, and warning is stored as given rather than worked out here from value or
 * level.
 */
package com.zenvobex.epma.water.bean;

import java.io.Serializable;

/**
 * One monitoring factor with its value and class ("Ⅰ".."劣Ⅴ"). warning is true when the value
 * is worse than the standard. equals is not overridden: callers compare factors by identity.
 */
public class Factor implements Serializable {
	private static final long serialVersionUID = 3650713914482367041L;
	private String name;
	private String code;
	private String value;
	private String unit;
	private String level;
	private boolean warning;

	public String getName() {
		return name;
	}
	public String getCode() {
		return code;
	}
	public String getValue() {
		return value;
	}
	public String getUnit() {
		return unit;
	}
	public String getLevel() {
		return level;
	}
	public boolean isWarning() {
		return warning;
	}
}
