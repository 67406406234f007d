/*
 * Holds one pricing interval as three strings: a unit, an amount and a quantity, set either by the
 * three-argument constructor or by the setters. Nothing is parsed or compared, so callers decide
 * how the interval text is formatted and must convert any numbers themselves.
 */
package com.rentevo.hall.model;

import java.io.Serializable;

public class ProductMoney implements Serializable {
	private static final long serialVersionUID = -3490352375936315729L;
	private String proUint;
	private String proIntervalMoney;
	private String proIntervalQuantity;

	public ProductMoney(String proUint, String proIntervalMoney,
			String proIntervalQuantity) {
		super();
		this.proUint = proUint;
		this.proIntervalMoney = proIntervalMoney;
		this.proIntervalQuantity = proIntervalQuantity;
	}

	/**
	 * Leaves all three fields null, for code that fills them through the setters.
	 */
	public ProductMoney() {
		super();
	}

	@Override
	public String toString() {
		return "ProductMoney [proUint=" + proUint + ", proIntervalMoney="
				+ proIntervalMoney + ", proIntervalQuantity="
				+ proIntervalQuantity + "]";
	}

	public String getProUint() {
		return proUint;
	}

	public void setProUint(String proUint) {
		this.proUint = proUint;
	}

	public String getProIntervalMoney() {
		return proIntervalMoney;
	}

	public void setProIntervalMoney(String proIntervalMoney) {
		this.proIntervalMoney = proIntervalMoney;
	}

	public String getProIntervalQuantity() {
		return proIntervalQuantity;
	}

	public void setProIntervalQuantity(String proIntervalQuantity) {
		this.proIntervalQuantity = proIntervalQuantity;
	}

}
