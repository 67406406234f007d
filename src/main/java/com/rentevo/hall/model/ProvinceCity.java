/*
 * Groups a province key and name with its list of CityCn entries, plus a boolean isCheck flag and
 * an int setColor value. The three-argument constructor sets key, name and list only; isCheck
 * starts false and setColor starts at 0 by Java defaults until setters change them. The city list
 * is held and returned by reference.
 */
package com.rentevo.hall.model;

import java.io.Serializable;
import java.util.List;

public class ProvinceCity implements Serializable {
	private static final long serialVersionUID = 1414920686570398955L;
	private String provKey;
	private String provName;
	private List<CityCn> cityList;
	/**
	 * With the field named isCheck and accessors isCheck and setCheck, bean introspection reports
	 * a boolean property named check, not isCheck.
	 */
	private boolean isCheck;
	private int setColor;

	public ProvinceCity(String provKey, String provName, List<CityCn> cityList) {
		super();
		this.provKey = provKey;
		this.provName = provName;
		this.cityList = cityList;
	}

	public ProvinceCity() {
		super();
	}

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

	@Override
	public String toString() {
		// The output is labelled "ProvCn" rather than with the class name, so log searches for
		// these objects must use that prefix.
		return "ProvCn [provKey=" + provKey + ", provName=" + provName
				+ ", cityList=" + cityList + ", isCheck=" + isCheck
				+ ", setColor=" + setColor + "]";
	}

	public String getProvKey() {
		return provKey;
	}

	public void setProvKey(String provKey) {
		this.provKey = provKey;
	}

	public String getProvName() {
		return provName;
	}

	public void setProvName(String provName) {
		this.provName = provName;
	}

	public List<CityCn> getCityList() {
		return cityList;
	}

	public void setCityList(List<CityCn> cityList) {
		this.cityList = cityList;
	}

}
