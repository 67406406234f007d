/*
 * Serializable model of one home-screen category group, holding a display name, a drawable
 * resource id and its CatCodeList entries; loadCachedItems builds these from the bundled asset.
 */
package com.rentevo.hall.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页行业分组: 名称、图标(drawable资源id)和它的二级类目
 */
public class CategoryGroup implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private int icon;
	/**
	 * 作为Serializable的intent extra传递, 所以保存为ArrayList
	 */
	private ArrayList<CatCodeList> list = new ArrayList<CatCodeList>();

	public CategoryGroup() {
		super();
	}

	public CategoryGroup(String name, int icon, List<CatCodeList> list) {
		super();
		this.name = name;
		this.icon = icon;
		setList(list);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public List<CatCodeList> getList() {
		return list;
	}

	public void setList(List<CatCodeList> list) {
		// Always stores a fresh ArrayList, so later changes to the caller's list do not reach this
		// group, and null becomes an empty list. The constructor goes through this same path.
		// getList returns the stored list itself.
		this.list = list == null ? new ArrayList<CatCodeList>() : new ArrayList<CatCodeList>(list);
	}
}
