/*
 * Mutable place record for the drinking-water query. Every text field starts as an empty string,
 * not null, so getters return "" until set. The three-argument constructor fills only the
 * coordinates and description and leaves name empty, and FragmentWaterDrink then shows the
 * description. city, district and province have setters but no getters.
 */
package com.zenvobex.epma.water.bean;

import java.io.Serializable;

/**
 * 饮用水查询位置(定位或检索所得)
 */
public class Location implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name = "";
	private String latitude = "";
	private String longitude = "";
	private String geoDescription = "";
	private String city = "";
	private String district = "";
	private String province = "";
	/** 是否为当前定位 */
	private boolean location;

	public Location() {
	}

	/**
	 * Latitude comes first here, the reverse of the longitude-then-latitude order of the
	 * searchAreaData call.
	 */
	public Location(String latitude, String longitude, String geoDescription) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.geoDescription = geoDescription;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getGeoDescription() {
		return geoDescription;
	}

	public void setGeoDescription(String geoDescription) {
		this.geoDescription = geoDescription;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public boolean isLocation() {
		return location;
	}

	public void setLocation(boolean location) {
		this.location = location;
	}
}
