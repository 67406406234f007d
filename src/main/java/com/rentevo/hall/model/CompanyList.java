/*
 * Wraps a company list result together with a return code and error message, in one of two shapes.
 * The three-argument constructor fills list. The six-argument constructor fills catCodeList,
 * companyList, provAndCity and comCount, which group companies with industry categories and
 * places. Each constructor leaves the other shape's fields null, or 0 for comCount, so readers
 * must check which list was filled.
 */
package com.rentevo.hall.model;

import java.io.Serializable;
import java.util.List;

/**
 * 企业列表模型
 */
public class CompanyList implements Serializable{

	private static final long serialVersionUID = -3018297117753801098L;

	private String retCode;
	
	private String errMsg;
	
	/**
	 * list and companyList both hold Company objects but are separate fields; nothing copies one
	 * into the other.
	 */
	private List<Company> list;
	
	private List<CatCodeList> catCodeList;   //行业
	
	private List<Company> companyList;   //公司列表
	
	private List<ProvinceCity> provAndCity;  //地点
	
	/**
	 * Set only by the six-argument constructor and read only by toString, since it has no getter
	 * or setter.
	 */
	private int comCount;

	public CompanyList(String retCode, String errMsg,
			List<CatCodeList> catCodeList, List<Company> companyList,
			List<ProvinceCity> provAndCity, int comCount) {
		super();
		this.retCode = retCode;
		this.errMsg = errMsg;
		this.catCodeList = catCodeList;
		this.companyList = companyList;
		this.provAndCity = provAndCity;
		this.comCount = comCount;
	}
	
	
	
	public CompanyList(String retCode, String errMsg, List<Company> list) {
		super();
		this.retCode = retCode;
		this.errMsg = errMsg;
		this.list = list;
	}



	public CompanyList() {
		super();
	}



	/**
	 * Prints the nested lists through each element's toString, so output grows with every company
	 * and category in the result.
	 */
	@Override
	public String toString() {
		return "CompanyList [retCode=" + retCode + ", errMsg=" + errMsg
				+ ", catCodeList=" + catCodeList + ", companyList="
				+ companyList + ", list=" + list + ", provAndCity="
				+ provAndCity + ", comCount=" + comCount + "]";
	}



	public List<Company> getList() {
		return list;
	}

	public void setList(List<Company> list) {
		this.list = list;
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

	public List<CatCodeList> getCatCodeList() {
		return catCodeList;
	}
	public void setCatCodeList(List<CatCodeList> catCodeList) {
		this.catCodeList = catCodeList;
	}
	public List<Company> getCompanyList() {
		return companyList;
	}
	public void setCompanyList(List<Company> companyList) {
		this.companyList = companyList;
	}

	public List<ProvinceCity> getProvAndCity() {
		return provAndCity;
	}
	public void setProvAndCity(List<ProvinceCity> provAndCity) {
		this.provAndCity = provAndCity;
	}
	
	
	
}
