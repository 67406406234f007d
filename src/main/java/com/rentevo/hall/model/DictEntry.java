/*
 * Holds one dictionary row as three strings (id, name and note), each read and written through its
 * own getter and setter. Nothing is validated, and all three start as null.
 */
package com.rentevo.hall.model;

import java.io.Serializable;

/**
 * 字典表，记录内容用。
 */
public class DictEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	// ID
	private String ID;

	// 字典名称
	private String NAME;

	// 字典值
	private String NOTE;

	public String getID() {
		return ID;
	}

	public void setID(String id) {
		ID = id;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String name) {
		NAME = name;
	}

	public String getNOTE() {
		return NOTE;
	}

	public void setNOTE(String note) {
		NOTE = note;
	}
	
}
