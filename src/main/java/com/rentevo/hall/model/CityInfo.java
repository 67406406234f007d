/*
 * Serializable city record holding a name, coordinates kept as strings, and city, region and
 * cinema codes. JP and tag have setters but no getters, so outside code sees them only through
 * toString.
 */
package com.rentevo.hall.model;

import java.io.Serializable;

/**
 * 城市信息: 来自城市库、定位结果或偏好设置里保存的城市列表
 */
public class CityInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds, including the
	 * RegionInfo subtype, as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String name;
	/**
	 * Latitude and longitude are strings, so callers must parse them before doing any arithmetic.
	 */
	private String latitude;
	private String longitude;
	private String cityCode;
	private String regionCode;
	private String cinemaCode;
	private String JP;		// 拼音首字母缩写, 热门城市为"热门城市"
	private String tag;		// 热门城市 或 normal

	public CityInfo() {
		super();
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

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public String getCinemaCode() {
		return cinemaCode;
	}

	public void setCinemaCode(String cinemaCode) {
		this.cinemaCode = cinemaCode;
	}

	public void setJP(String JP) {
		this.JP = JP;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	@Override
	public String toString() {
		// Every field is printed, including JP and tag, which this class reads nowhere else.
		return "CityInfo [name=" + name + ", latitude=" + latitude + ", longitude=" + longitude
				+ ", cityCode=" + cityCode + ", regionCode=" + regionCode + ", cinemaCode="
				+ cinemaCode + ", JP=" + JP + ", tag=" + tag + "]";
	}
}
