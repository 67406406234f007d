/*
 * Holds device and client details as plain strings in a serializable bean, each reached only
 * through its own getter and setter pair. Nothing is validated or converted, so values that look
 * numeric, such as latitude, longitude, the version codes and the query count, stay text and stay
 * null until set. Serialized copies remain readable only while the fixed serialVersionUID is
 * unchanged.
 */
package com.rentevo.hall.model;

import java.io.Serializable;

public class DeviceInfo implements Serializable{
	/**
	 * Keeping this value fixed lets streams written before fields are added or removed still
	 * deserialize; changing it makes every previously serialized instance fail with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * CityName, ID, NAME and NOTE keep capitalized names, and JavaBeans introspection derives
	 * property names from the accessors, giving cityName, ID, NAME and NOTE; reflection- or
	 * JSON-based mapping must use those exact names.
	 */
	private String CityName;
	private String ID;
	private String NAME;
	private String NOTE;
	private String channelno;
	private String imei;
	/**
	 * queryNum is text, not a number, so any caller that counts with it must parse it and handle
	 * null or non-numeric content itself.
	 */
	private String queryNum;
	private String currentTime;
	/**
	 * Latitude and longitude are stored as strings, so no range or precision check happens here
	 * and any format the caller supplies is kept as is.
	 */
	private String latitude;
	private String longitude;
	private String systemVersionCode;
	private String versionCode;
	private String imsi;
	private String versionName;
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public String getImsi() {
		return imsi;
	}
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public String getSystemVersionCode() {
		return systemVersionCode;
	}
	public void setSystemVersionCode(String systemVersionCode) {
		this.systemVersionCode = systemVersionCode;
	}
	public String getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
	public String getCurrentTime() {
		return currentTime;
	}
	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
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
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public String getID() {
		return ID;
	}
	public void setID(String id) {
		ID = id;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String name) {
		NAME = name;
	}
	public String getNOTE() {
		return NOTE;
	}
	public void setNOTE(String note) {
		NOTE = note;
	}
	/**
	 * @return the 渠道号
	 */
	public String getChannelno() {
		return channelno;
	}
	public void setChannelno(String channelno) {
		this.channelno = channelno;
	}
	/**
	 * @return the imei
	 */
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	/**
	 * @return the 一起问次数
	 */
	public String getQueryNum() {
		return queryNum;
	}
	public void setQueryNum(String queryNum) {
		this.queryNum = queryNum;
	}
}
