/*
 * Click handler for a city row built by RegionAdapter: on click it passes the adapter's parent
 * code and name, plus this city's key and name and the row position, to the adapter's region
 * listener.
 */
package com.rentevo.hall.adapter;

import android.view.View;

import com.welnelio.hall.core.adapter.ViewHolder;
import com.rentevo.hall.model.CityCn;

class CityClickListener implements View.OnClickListener {
	
	final CityCn city;
	final ViewHolder holder;
	final RegionAdapter adapter;

	CityClickListener(RegionAdapter adapter, CityCn city, ViewHolder holder) {
		this.adapter = adapter;
		this.city = city;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The region listener and the holder position are read when the click happens, not when
		// the row is bound, so the listener must be set by then.
		adapter.regionListener.onRegionSelected(adapter.parentCode, city.getCityKey(),
				adapter.parentName, city.getCityName(), holder.getPosition());
	}
	
}
