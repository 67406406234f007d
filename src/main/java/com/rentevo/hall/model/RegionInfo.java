/*
 * A CityInfo subtype with no fields of its own, kept as a separate type for the located region.
 */
package com.rentevo.hall.model;

/**
 * 当前所在地区: 与CityInfo同一种记录(定位得到的城市)
 */
public class RegionInfo extends CityInfo {

	private static final long serialVersionUID = 1L;
}
