/*
 * Callback for a final region choice, with province and city codes and names plus the row
 * position.
 */
package com.rentevo.hall.listener;

public interface OnRegionSelectListener {

	void onRegionSelected(String provinceCode, String cityCode,
			String provinceName, String cityName, int position);

}
