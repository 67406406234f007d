/*
 * Holds one favourite: its source id and type, the owner's mobile number and the platform. It has
 * only constructors and no accessors.
 */
package com.rentevo.hall.model;

/**
 * 一条收藏记录(与添加收藏请求的字段相同)
 */
public class CollectedItem {

	private String sourceId;
	private String sourceType;
	private String userMobile;
	private String favoritePlatform;

	public CollectedItem() {
		super();
	}

	public CollectedItem(String sourceId, String sourceType, String userMobile, String favoritePlatform) {
		super();
		this.sourceId = sourceId;
		this.sourceType = sourceType;
		this.userMobile = userMobile;
		this.favoritePlatform = favoritePlatform;
	}
}
