/*
 * Click handler for a province row's city-select control: it passes the province's city list, key
 * and name to the adapter's city listener.
 */
package com.rentevo.hall.adapter;

import android.view.View;

import com.rentevo.hall.model.ProvinceCity;

import java.util.List;

class ProvinceClickListener implements View.OnClickListener {
	
	final List cities;
	final ProvinceCity province;
	final String provinceName;
	final RegionAdapter adapter;

	ProvinceClickListener(RegionAdapter adapter, List cities, ProvinceCity province,
			String provinceName) {
		this.adapter = adapter;
		this.cities = cities;
		this.province = province;
		this.provinceName = provinceName;
	}

	@Override
	public void onClick(View v) {
		// cityListener is read at click time with no null check, so setCityListener must be called
		// on the adapter before the row is tapped.
		adapter.cityListener.onCitySelected(cities,
				province.getProvKey(),
				provinceName);
	}
	
}
