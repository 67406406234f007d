/*
 * Models an industry category that can nest. Each instance may hold a list of child CatCodeList
 * objects, so a root node forms a tree of any depth, and each node has its own selection flag.
 * Default serialization includes the child list, so the list and every element in it must be
 * serializable for writing to succeed.
 */
package com.rentevo.hall.model;

import java.io.Serializable;
import java.util.List;

/**
 * 行业模型
 */
public class CatCodeList implements Serializable{

	private static final long serialVersionUID = -2165208959876209142L;
	private String catName;
	private String catCode;            //分类Code
	private String catNameCn;
	/**
	 * The count is text and is never parsed here, so a non-numeric value is accepted.
	 */
	private String catCount;
	private List<CatCodeList> list;
	private boolean isChecked;	//用以标示是否被选中
	
	/**
	 * Sets every field except catName, which stays null until setCatName is called.
	 */
	public CatCodeList(String catCode, String catNameCn, String catCount,
			List<CatCodeList> list, boolean isChecked) {
		super();
		this.catCode = catCode;
		this.catNameCn = catNameCn;
		this.catCount = catCount;
		this.list = list;
		this.isChecked = isChecked;
	}
	/**
	 * Leaves catName, catCount and list null and isChecked false, so callers walking the tree must
	 * expect a null child list.
	 */
	public CatCodeList(String catCode, String catNameCn) {
		super();
		this.catCode = catCode;
		this.catNameCn = catNameCn;
	}
	public String getCatName() {
		return catName;
	}
	public void setCatName(String catName) {
		this.catName = catName;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public List<CatCodeList> getList() {
		return list;
	}
	public void setList(List<CatCodeList> list) {
		this.list = list;
	}
	public CatCodeList() {
		super();
	}
	public String getCatCode() {
		return catCode;
	}
	public void setCatCode(String catCode) {
		this.catCode = catCode;
	}
	public String getCatNameCn() {
		return catNameCn;
	}
	public void setCatNameCn(String catNameCn) {
		this.catNameCn = catNameCn;
	}
	public String getCatCount() {
		return catCount;
	}
	public void setCatCount(String catCount) {
		this.catCount = catCount;
	}
	@Override
	public String toString() {
		// Printing list calls toString on each child, so printing one node prints its whole
		// subtree, and a list that contains an ancestor would recurse until the stack overflows.
		return "CatCodeList [catCode=" + catCode + ", catNameCn=" + catNameCn
				+ ", catName=" + catName + ", catCount=" + catCount + ", list="
				+ list + ", isChecked=" + isChecked + "]";
	}
	
	
	
}
