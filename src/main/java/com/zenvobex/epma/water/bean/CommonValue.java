/*
 * Read-only name/value pair with no setters. Both fields are text, so the value must be parsed
 * before any arithmetic; for example, "62.5" becomes 62.5.
 */
package com.zenvobex.epma.water.bean;

import java.io.Serializable;

/**
 * A name and a numeric value as text: a class share ("Ⅰ-Ⅲ类水", "62.5") or a chart point
 * ("yyyy-MM-dd HH:mm:ss", "0.125"). equals is not overridden: the chart finds a point's x by
 * indexOf, so equal values must stay distinct.
 */
public class CommonValue implements Serializable {
	private static final long serialVersionUID = -2206313386325578815L;
	private String name;
	private String value;

	public String getName() {
		return name;
	}
	public String getValue() {
		return value;
	}
}
