/*
 * Callback for a chosen province, receiving its cities plus the province code and name.
 */
package com.rentevo.hall.listener;

import com.rentevo.hall.model.CityCn;

import java.util.List;

public interface OnCitySelectListener {

	void onCitySelected(List<CityCn> subRegions, final String provinceCode,
			final String provinceName);

}
