/*
 * Holds one banner entry as seven plain strings. It can be built in one step with the
 * seven-argument constructor, or built empty and filled field by field through the setters, then
 * read back through the getters. No value is checked or converted on the way in or out, so nulls
 * and any text pass through unchanged.
 */
package com.rentevo.hall.model;

public class BannerModel {

	private String  id ;
	private String  code ;
	/**
	 * Kept as a string rather than a date type, so whatever time format the source supplies is
	 * stored as-is and never parsed.
	 */
	private String   createTime ;
	private String  headerPic1 ;
	private String  headerTitle1 ;
	private String  type ;
	private String  url1 ;

	
	
	public BannerModel(String id, String code, String createTime,
			String headerPic1, String headerTitle1, String type, String url1) {
		super();
		this.id = id;
		this.code = code;
		this.createTime = createTime;
		this.headerPic1 = headerPic1;
		this.headerTitle1 = headerTitle1;
		this.type = type;
		this.url1 = url1;
	}
	public BannerModel() {
		super();
	}
	@Override
	public String toString() {
		return "BannerModel2 [id=" + id + ", code=" + code + ", createTime="
				+ createTime + ", headerPic1=" + headerPic1
				+ ", headerTitle1=" + headerTitle1 + ", type=" + type
				+ ", url1=" + url1 + "]";
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getHeaderPic1() {
		return headerPic1;
	}
	public void setHeaderPic1(String headerPic1) {
		this.headerPic1 = headerPic1;
	}
	public String getHeaderTitle1() {
		return headerTitle1;
	}
	public void setHeaderTitle1(String headerTitle1) {
		this.headerTitle1 = headerTitle1;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getUrl1() {
		return url1;
	}
	public void setUrl1(String url1) {
		this.url1 = url1;
	}
	
	
}
