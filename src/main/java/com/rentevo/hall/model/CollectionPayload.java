/*
 * Wraps a list of CollectedItem under a single data field; data stays null until setData is
 * called.
 */
package com.rentevo.hall.model;

import java.util.ArrayList;

/**
 * 保存收藏请求的"info"内容, Gson序列化为 {"data":[...]}
 */
public class CollectionPayload {

	private ArrayList<CollectedItem> data;

	public CollectionPayload() {
		super();
	}

	public ArrayList<CollectedItem> getData() {
		return data;
	}

	public void setData(ArrayList<CollectedItem> data) {
		this.data = data;
	}
}
