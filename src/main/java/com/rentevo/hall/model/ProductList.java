/*
 * Wraps one result: a status code, an error message and a list of products, plus optional
 * province-city and category lists. The three-argument constructor sets only status, message and
 * products, leaving provAndCity and catCodeList null until their setters are called. Every list is
 * held and returned by reference, never copied.
 */
package com.rentevo.hall.model;

import java.io.Serializable;
import java.util.List;

public class ProductList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String retCode;
	private String errMsg;
	private List<Product> prodList;
	private List<ProvinceCity> provAndCity;
	private List<CatCodeList> catCodeList;

	/**
	 * Stores the given product list by reference; later edits to that list by the caller are
	 * visible here.
	 */
	public ProductList(String retCode, String errMsg, List<Product> prodList) {
		super();
		this.retCode = retCode;
		this.errMsg = errMsg;
		this.prodList = prodList;
	}

	public ProductList() {
		super();
	}

	@Override
	public String toString() {
		// Each list prints through its elements' own toString, so a full product list expands
		// every Product field and can get very long.
		return "ProductList [retCode=" + retCode + ", errMsg=" + errMsg
				+ ", prodList=" + prodList + ", provAndCity=" + provAndCity
				+ ", catCodeList=" + catCodeList + "]";
	}

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public List<Product> getProdList() {
		return prodList;
	}

	public void setProdList(List<Product> prodList) {
		this.prodList = prodList;
	}

	public List<ProvinceCity> getProvAndCity() {
		return provAndCity;
	}

	public void setProvAndCity(List<ProvinceCity> provAndCity) {
		this.provAndCity = provAndCity;
	}

	public List<CatCodeList> getCatCodeList() {
		return catCodeList;
	}

	public void setCatCodeList(List<CatCodeList> catCodeList) {
		this.catCodeList = catCodeList;
	}
}
