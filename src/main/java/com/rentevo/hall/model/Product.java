/*
 * Carries one product's listing data in a serializable bean: name, keywords, description, category
 * code, price range, stock, company fields, image links and descriptive attributes, plus retCode
 * and errMsg for a status. The 22-argument constructor fills the product fields but leaves
 * comCity, comProvince, comTelephone, prodMinOrder, fristPhotoUrl, retCode and errMsg null, so
 * those arrive only through their setters. Every field is a String except the photo list, and
 * nothing is parsed or checked. toString concatenates all fields for logging.
 */
package com.rentevo.hall.model;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable {
	/**
	 * Fixed so serialized products stay compatible across field changes; altering it breaks
	 * deserialization of any stored or transmitted instance.
	 */
	private static final long serialVersionUID = 5070273432093731423L;
	/**
	 * 商品名称
	 */
	private String prodName;

	/**
	 * 城市
	 */
	private String comCity;

	/**
	 * 省份
	 */
	private String comProvince;

	/**
	 * 联系电话
	 */
	private String comTelephone;

	/**
	 * 最小起订量
	 */
	private String prodMinOrder;

	/**
	 * 缩略图
	 */
	private String fristPhotoUrl;

	/**
	 * 商品关键词
	 */
	private String prodKeyword;

	/**
	 * 商品描述
	 */
	private String prodDescript;

	/**
	 * retCode and errMsg let one object carry a status code and message next to product data;
	 * nothing in this class reads or checks them.
	 */
	private String retCode;
	private String errMsg;

	/**
	 * 商品类目代码
	 */
	private String catCode;

	/**
	 * 商品价格区间
	 */
	private String prodPricerange;

	/**
	 * 商品库存
	 */
	private String prodTotalSupply;

	/**
	 * 商品Id
	 */
	private String prodId;

	/**
	 * 公司Id
	 */
	private String comId;

	/**
	 * 商品产能
	 */
	private String prodProductivity;

	/**
	 * 商品图片链接
	 */
	private List<String> prodPhotoUrl;

	/**
	 * 单个商品大图
	 */
	private String PhotoUrl;

	/**
	 * 运输方式
	 */
	private String prodTansportation;

	/**
	 * 发货期
	 */
	private String deliveryDayRange;

	/**
	 * 计价单位
	 */
	private String prodUnit;

	/**
	 * 品牌
	 */
	private String prodTrademark;

	/**
	 * 型号
	 */
	private String prodModel;

	/**
	 * 产品规格
	 */
	private String prodStandard;

	/**
	 * 定制方式
	 */
	private String prodCustom;

	/**
	 * 原产地
	 */
	private String prodOrigin;

	/**
	 * 包装方式
	 */
	private String prodPacking;

	/**
	 * prodTable and property are only stored and returned; their content and format are not
	 * constrained here.
	 */
	private String prodTable;

	private String property;

	/**
	 * Parameter order differs from field order: the photo list comes tenth and the single PhotoUrl
	 * last, and nearly all parameters are Strings, so passing two adjacent values the wrong way
	 * round, for example prodUnit and prodTrademark, still compiles and silently puts each value
	 * in the other's field.
	 */
	public Product(String prodName, String prodKeyword, String prodDescript,
			String catCode, String prodPricerange, String prodTotalSupply,
			String prodId, String comId, String prodProductivity,
			List<String> prodPhotoUrl, String prodTansportation,
			String deliveryDayRange, String prodUnit, String prodTrademark,
			String prodModel, String prodStandard, String prodCustom,
			String prodOrigin, String prodPacking, String prodTable,
			String property, String PhotoUrl) {
		super();
		this.prodName = prodName;
		this.prodKeyword = prodKeyword;
		this.prodDescript = prodDescript;
		this.catCode = catCode;
		this.prodPricerange = prodPricerange;
		this.prodTotalSupply = prodTotalSupply;
		this.prodId = prodId;
		this.comId = comId;
		this.prodProductivity = prodProductivity;
		// The list reference is stored as passed, so later changes the caller makes to that list
		// show up in this product, and a null list stays null.
		this.prodPhotoUrl = prodPhotoUrl;
		this.prodTansportation = prodTansportation;
		this.deliveryDayRange = deliveryDayRange;
		this.prodUnit = prodUnit;
		this.prodTrademark = prodTrademark;
		this.prodModel = prodModel;
		this.prodStandard = prodStandard;
		this.prodCustom = prodCustom;
		this.prodOrigin = prodOrigin;
		this.prodPacking = prodPacking;
		this.prodTable = prodTable;
		this.property = property;
		this.PhotoUrl = PhotoUrl;
	}

	/**
	 * Leaves every field null, for code that builds the product step by step through setters.
	 */
	public Product() {
		super();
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

	public String getComCity() {
		return comCity;
	}

	public void setComCity(String comCity) {
		this.comCity = comCity;
	}

	public String getComProvince() {
		return comProvince;
	}

	public void setComProvince(String comProvince) {
		this.comProvince = comProvince;
	}

	public String getComTelephone() {
		return comTelephone;
	}

	public void setComTelephone(String comTelephone) {
		this.comTelephone = comTelephone;
	}

	public String getProdMinOrder() {
		return prodMinOrder;
	}

	public void setProdMinOrder(String prodMinOrder) {
		this.prodMinOrder = prodMinOrder;
	}

	public String getFristPhotoUrl() {
		return fristPhotoUrl;
	}

	public void setFristPhotoUrl(String fristPhotoUrl) {
		this.fristPhotoUrl = fristPhotoUrl;
	}

	/**
	 * The field is named PhotoUrl but the accessors are getPhotoUrl and setPhotoUrl, so bean
	 * introspection reports a property named photoUrl.
	 */
	public String getPhotoUrl() {
		return PhotoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		PhotoUrl = photoUrl;
	}

	public String getProdName() {
		return prodName;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public String getProdKeyword() {
		return prodKeyword;
	}

	public void setProdKeyword(String prodKeyword) {
		this.prodKeyword = prodKeyword;
	}

	public String getProdDescript() {
		return prodDescript;
	}

	public void setProdDescript(String prodDescript) {
		this.prodDescript = prodDescript;
	}

	public String getCatCode() {
		return catCode;
	}

	public void setCatCode(String catCode) {
		this.catCode = catCode;
	}

	public String getProdPricerange() {
		return prodPricerange;
	}

	public void setProdPricerange(String prodPricerange) {
		this.prodPricerange = prodPricerange;
	}

	public String getProdTotalSupply() {
		return prodTotalSupply;
	}

	public void setProdTotalSupply(String prodTotalSupply) {
		this.prodTotalSupply = prodTotalSupply;
	}

	public String getProdId() {
		return prodId;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public String getComId() {
		return comId;
	}

	public void setComId(String comId) {
		this.comId = comId;
	}

	public String getProdProductivity() {
		return prodProductivity;
	}

	public void setProdProductivity(String prodProductivity) {
		this.prodProductivity = prodProductivity;
	}

	/**
	 * Hands back the stored list itself, so a caller that adds or removes entries changes this
	 * product's photos.
	 */
	public List<String> getProdPhotoUrl() {
		return prodPhotoUrl;
	}

	public void setProdPhotoUrl(List<String> prodPhotoUrl) {
		this.prodPhotoUrl = prodPhotoUrl;
	}

	public String getProdTansportation() {
		return prodTansportation;
	}

	public void setProdTansportation(String prodTansportation) {
		this.prodTansportation = prodTansportation;
	}

	public String getDeliveryDayRange() {
		return deliveryDayRange;
	}

	public void setDeliveryDayRange(String deliveryDayRange) {
		this.deliveryDayRange = deliveryDayRange;
	}

	public String getProdUnit() {
		return prodUnit;
	}

	public void setProdUnit(String prodUnit) {
		this.prodUnit = prodUnit;
	}

	public String getProdTrademark() {
		return prodTrademark;
	}

	public void setProdTrademark(String prodTrademark) {
		this.prodTrademark = prodTrademark;
	}

	public String getProdModel() {
		return prodModel;
	}

	public void setProdModel(String prodModel) {
		this.prodModel = prodModel;
	}

	public String getProdStandard() {
		return prodStandard;
	}

	public void setProdStandard(String prodStandard) {
		this.prodStandard = prodStandard;
	}

	public String getProdCustom() {
		return prodCustom;
	}

	public void setProdCustom(String prodCustom) {
		this.prodCustom = prodCustom;
	}

	public String getProdOrigin() {
		return prodOrigin;
	}

	public void setProdOrigin(String prodOrigin) {
		this.prodOrigin = prodOrigin;
	}

	public String getProdPacking() {
		return prodPacking;
	}

	public void setProdPacking(String prodPacking) {
		this.prodPacking = prodPacking;
	}

	public String getProdTable() {
		return prodTable;
	}

	public void setProdTable(String prodTable) {
		this.prodTable = prodTable;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	@Override
	public String toString() {
		// String concatenation prints null fields as "null" and the photo list through the list's
		// own toString, so a long description or many photos give a very long line.
		return "Product [prodName=" + prodName + ", comCity=" + comCity
				+ ", comProvince=" + comProvince + ", comTelephone="
				+ comTelephone + ", prodMinOrder=" + prodMinOrder
				+ ", fristPhotoUrl=" + fristPhotoUrl + ", prodKeyword="
				+ prodKeyword + ", prodDescript=" + prodDescript + ", retCode="
				+ retCode + ", errMsg=" + errMsg + ", catCode=" + catCode
				+ ", prodPricerange=" + prodPricerange + ", prodTotalSupply="
				+ prodTotalSupply + ", prodId=" + prodId + ", comId=" + comId
				+ ", prodProductivity=" + prodProductivity + ", prodPhotoUrl="
				+ prodPhotoUrl + ", PhotoUrl=" + PhotoUrl
				+ ", prodTansportation=" + prodTansportation
				+ ", deliveryDayRange=" + deliveryDayRange + ", prodUnit="
				+ prodUnit + ", prodTrademark=" + prodTrademark
				+ ", prodModel=" + prodModel + ", prodStandard=" + prodStandard
				+ ", prodCustom=" + prodCustom + ", prodOrigin=" + prodOrigin
				+ ", prodPacking=" + prodPacking + ", prodTable=" + prodTable
				+ ", property=" + property + "]";
	}

}
