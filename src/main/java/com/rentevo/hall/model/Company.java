/*
 * Models one company record as a flat set of fields, almost all strings. These cover source
 * details, contact data, profile text, size figures, city and time zone, plus a return code and
 * error message so that one object can carry both a record and a call's status. It is filled
 * either through the 27-argument constructor or through setters after the no-argument constructor,
 * and every field has its own getter and setter. Nothing is validated, parsed or given a default
 * beyond Java's null for strings and 0 for the int.
 */
package com.rentevo.hall.model;

import java.io.Serializable;

/**
 * 企业信息模型
 */
public class Company implements Serializable {

	private static final long serialVersionUID = 4562767351862785014L;

	private String  sourceName ;
	/**
	 * Stored as text and never parsed, so sorting or comparing records by time is up to the
	 * caller.
	 */
	private String  addTime ;
	private String  sourceUrl ;
	private String  comId ;
	/**
	 * Sits beside comId as a separate id; the class does not tie the two together.
	 */
	private String  ctcHbId ;
	private String  sourceId ;
	private String  comAddress ;
	private String  comName ;
	private String  comTelephone ;
	private String  sourceType ;
	/**
	 * Holds the count as a string, so any arithmetic needs the caller to parse it and to handle
	 * non-numeric or null text.
	 */
	private String  totalCount ;
	private String  purchaseProduct ;
	/**
	 * retCode and errMsg sit beside the company data so one object can carry a status, but the
	 * class does not keep them consistent with the other fields.
	 */
	private String  retCode ;
	private String errMsg ;
	private String userMobile;
	private String userName;
	/**
	 * The flag is a string, not a boolean, so callers must compare it against the exact text the
	 * source sends.
	 */
	private String trustFlag;    //是否可信
	private String comDescript;   //企业简介
	private String licenseNo;           //营业执照注册号
	private String comKeyword;      // 公司关键词
	/**
	 * The three size figures are strings, so ranges or units are stored as given and never
	 * converted to numbers.
	 */
	private String year_turnover;   //年营业额
	private String com_employee;   //员工人数
	private String warehouse_area;  //仓库面积
	/**
	 * An int rather than a list, and 0 unless it is set through the constructor or
	 * setImgCompangList.
	 */
	private int imgCompangList;
	
	/**
	 * Held apart from comAddress, and nothing keeps comCity, cityName and the address consistent
	 * with each other.
	 */
	private String comCity;
	private String cityName;
	
	/**
	 * Kept as text with no time-zone conversion, so any offset arithmetic is left to the caller.
	 */
	private String comTimeZone;
	
	public int getImgCompangList() {
		return imgCompangList;
	}

	public void setImgCompangList(int imgCompangList) {
		this.imgCompangList = imgCompangList;
	}

	/**
	 * Takes every field in declaration order; 26 of the 27 parameters are strings, so an argument
	 * in the wrong position still compiles and shows up only when the values are read back.
	 */
	public Company(String sourceName, String addTime, String sourceUrl,
			String comId, String ctcHbId, String sourceId, String comAddress,
			String comName, String comTelephone, String sourceType,
			String totalCount, String purchaseProduct, String retCode,
			String errMsg, String userMobile, String userName,
			String trustFlag, String comDescript, String licenseNo,
			String comKeyword, String year_turnover, String com_employee,
			String warehouse_area,int imgCompangList,String comCity, String cityName,String comTimeZone) {
		super();
		this.sourceName = sourceName;
		this.addTime = addTime;
		this.sourceUrl = sourceUrl;
		this.comId = comId;
		this.ctcHbId = ctcHbId;
		this.sourceId = sourceId;
		this.comAddress = comAddress;
		this.comName = comName;
		this.comTelephone = comTelephone;
		this.sourceType = sourceType;
		this.totalCount = totalCount;
		this.purchaseProduct = purchaseProduct;
		this.retCode = retCode;
		this.errMsg = errMsg;
		this.userMobile = userMobile;
		this.userName = userName;
		this.trustFlag = trustFlag;
		this.comDescript = comDescript;
		this.licenseNo = licenseNo;
		this.comKeyword = comKeyword;
		this.year_turnover = year_turnover;
		this.com_employee = com_employee;
		this.warehouse_area = warehouse_area;
		this.imgCompangList = imgCompangList;
		this.comCity = comCity;
		this.cityName = cityName;
		this.comTimeZone = comTimeZone;
	}

	/**
	 * Leaves all string fields null and imgCompangList at 0.
	 */
	public Company() {
		super();
	}
	
	
	public String getComTimeZone() {
		return comTimeZone;
	}

	public void setComTimeZone(String comTimeZone) {
		this.comTimeZone = comTimeZone;
	}

	public String getYear_turnover() {
		return year_turnover;
	}

	public void setYear_turnover(String year_turnover) {
		this.year_turnover = year_turnover;
	}

	public String getCom_employee() {
		return com_employee;
	}

	public void setCom_employee(String com_employee) {
		this.com_employee = com_employee;
	}

	public String getWarehouse_area() {
		return warehouse_area;
	}

	public void setWarehouse_area(String warehouse_area) {
		this.warehouse_area = warehouse_area;
	}

	public String getComKeyword() {
		return comKeyword;
	}

	public void setComKeyword(String comKeyword) {
		this.comKeyword = comKeyword;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTrustFlag() {
		return trustFlag;
	}

	public void setTrustFlag(String trustFlag) {
		this.trustFlag = trustFlag;
	}

	
	public String getComCity() {
		return comCity;
	}

	public void setComCity(String comCity) {
		this.comCity = comCity;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * Includes all 27 fields but in a different order from the declarations: comCity and cityName
	 * follow comAddress, and imgCompangList comes last. Phone numbers and the license number
	 * appear in the printed text.
	 */
	@Override
	public String toString() {
		return "Company [sourceName=" + sourceName + ", addTime=" + addTime
				+ ", sourceUrl=" + sourceUrl + ", comId=" + comId
				+ ", ctcHbId=" + ctcHbId + ", sourceId=" + sourceId
				+ ", comAddress=" + comAddress + ", comCity=" + comCity
				+ ", cityName=" + cityName + ", comName=" + comName
				+ ", comTelephone=" + comTelephone + ", sourceType="
				+ sourceType + ", totalCount=" + totalCount
				+ ", purchaseProduct=" + purchaseProduct + ", retCode="
				+ retCode + ", errMsg=" + errMsg + ", userMobile=" + userMobile
				+ ", userName=" + userName + ", trustFlag=" + trustFlag
				+ ", comDescript=" + comDescript + ", licenseNo=" + licenseNo
				+ ", comKeyword=" + comKeyword + ", year_turnover="
				+ year_turnover + ", com_employee=" + com_employee
				+ ", warehouse_area=" + warehouse_area + ", comTimeZone="
			    + comTimeZone + ", imgCompangList=" + imgCompangList +"]";
				
	}

	public String getUserMobile() {
		return userMobile;
	}

	public String getComDescript() {
		return comDescript;
	}

	public void setComDescript(String comDescript) {
		this.comDescript = comDescript;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public String getSourceName() {
		return sourceName;
	}
	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getSourceUrl() {
		return sourceUrl;
	}
	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}
	public String getComId() {
		return comId;
	}
	public void setComId(String comId) {
		this.comId = comId;
	}
	public String getCtcHbId() {
		return ctcHbId;
	}
	public void setCtcHbId(String ctcHbId) {
		this.ctcHbId = ctcHbId;
	}
	public String getSourceId() {
		return sourceId;
	}
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}
	public String getComAddress() {
		return comAddress;
	}
	public void setComAddress(String comAddress) {
		this.comAddress = comAddress;
	}
	public String getComName() {
		return comName;
	}
	public void setComName(String comName) {
		this.comName = comName;
	}
	public String getComTelephone() {
		return comTelephone;
	}
	public void setComTelephone(String comTelephone) {
		this.comTelephone = comTelephone;
	}
	public String getSourceType() {
		return sourceType;
	}
	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getPurchaseProduct() {
		return purchaseProduct;
	}

	public void setPurchaseProduct(String purchaseProduct) {
		this.purchaseProduct = purchaseProduct;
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
	
	
}
