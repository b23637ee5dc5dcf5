/*
 * Read-only band whose min, max and level are all text. Callers parse min and max; for example,
 * min "2" with an empty max gives 2 to 4.
 */
package com.zenvobex.epma.water.bean;

import java.io.Serializable;

/**
 * One class band of the history chart. An empty min means 0, an empty max means twice min.
 */
public class Coordinate implements Serializable {
	private static final long serialVersionUID = 5121436627066519707L;
	private String min;
	private String max;
	private String level;

	public String getMin() {
		return min;
	}
	public String getMax() {
		return max;
	}
	public String getLevel() {
		return level;
	}
}
