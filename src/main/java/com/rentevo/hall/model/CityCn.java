/*
 * Pairs a city key with its display name, and adds a check flag and an int colour value that
 * neither constructor sets.
 */
package com.rentevo.hall.model;

import java.io.Serializable;

public class CityCn implements Serializable {

	private static final long serialVersionUID = 3405798162612099981L;

	private boolean isCheck;
	private int setColor;
	
	/**
	 * Prints only the key and the name, leaving out isCheck and setColor.
	 */
	@Override
	public String toString() {
		return "CityCn [cityKey=" + cityKey + ", cityName=" + cityName + "]";
	}

	private String cityKey;
	private String cityName;
	
	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	public int getSetColor() {
		return setColor;
	}
	public void setSetColor(int setColor) {
		this.setColor = setColor;
	}
	
	/**
	 * Leaves isCheck false and setColor 0 until their setters are called.
	 */
	public CityCn(String cityKey, String cityName) {
		super();
		this.cityKey = cityKey;
		this.cityName = cityName;
	}
	public CityCn() {
		super();
	}
	public String getCityKey() {
		return cityKey;
	}
	public void setCityKey(String cityKey) {
		this.cityKey = cityKey;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	
	
}
