/*
 * Binds one list that can hold provinces, cities or categories, choosing the layout per item by
 * its runtime type. Province rows that have sub-cities get a ProvinceClickListener, and city rows
 * get a CityClickListener. Both listeners call back through the listeners and the parent code and
 * name held here. Selection is kept in a position-to-boolean map that convert reads to color the
 * name text, so after selectPosition the rows must be bound again before the new color shows.
 */
package com.rentevo.hall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.welnelio.hall.core.adapter.CommonAdapter;
import com.welnelio.hall.core.adapter.ViewHolder;
import com.rentevo.hall.R;
import com.rentevo.hall.listener.OnCitySelectListener;
import com.rentevo.hall.listener.OnRegionSelectListener;
import com.rentevo.hall.model.CatCodeList;
import com.rentevo.hall.model.CityCn;
import com.rentevo.hall.model.ProvinceCity;

import java.util.List;

public class RegionAdapter<T> extends CommonAdapter<T> {
	/**
	 * parentCode and parentName are package-private so that CityClickListener can send them along
	 * with the clicked city.
	 */
	String parentCode;
	String parentName;
	OnCitySelectListener cityListener;
	OnRegionSelectListener regionListener;
	/**
	 * singleChoice is true and nothing in this class changes it, so each selection clears the
	 * previous one.
	 */
	private boolean singleChoice = true;
	/**
	 * Starts at 0, so the first selectPosition call also writes false for position 0.
	 */
	private int selectedPosition = 0;

	/** Stores the currently checked state for each visible list item. */
	private SparseBooleanArray checkedStates;


	public RegionAdapter(Context ctx, List<T> mDatas, int ItemLayoutId,
			String parentCode, String parentName) {
		super(ctx, mDatas, ItemLayoutId);
		this.parentCode = parentCode;
		this.parentName = parentName;
		checkedStates = new SparseBooleanArray();

	}

	public void setRegionListener(OnRegionSelectListener listener) {
		this.regionListener = listener;
	}

	public void setCityListener(OnCitySelectListener listener) {
		this.cityListener = listener;
	}

	/**
	 * Everything runs inside one try, so an exception partway through is printed and the row keeps
	 * whatever was set before it.
	 */
	@Override
	public void convert(ViewHolder holder, T item) {
		holder.setVisible(R.id.tv_red_list, false);
		try {
			if (item instanceof ProvinceCity) {
				ProvinceCity p = (ProvinceCity) item;
				String provinceName = p.getProvName();
				if (!TextUtils.isEmpty(provinceName)) {

					// A name containing any of four fixed strings gets no city-select control,
					// even if it has a city list. Every other province shows the control only when
					// its city list is non-empty.
					if (provinceName.contains("\u5317\u4eac\u5e02")||provinceName.contains("\u4e0a\u6d77\u5e02")||
							provinceName.contains("\u5929\u6d25\u5e02")||provinceName.contains("\u91cd\u5e86\u5e02")) {
						holder.setVisible(R.id.relative_city_select, false);
						holder.setText(R.id.group_name_tv, provinceName);
					}else {
						final List l = p.getCityList();
						if (l != null && l.size() > 0) {
							holder.setVisible(R.id.relative_city_select, true);
							holder.setText(R.id.group_name_tv, provinceName);
							holder.setOnClickListener(R.id.relative_city_select,
									new ProvinceClickListener(this, l, p, provinceName));

						}else {
							holder.setVisible(R.id.relative_city_select, false);
							holder.setText(R.id.group_name_tv, provinceName);
						}
					}
					// The highlight is keyed by the holder's position, not by the item, and for
					// provinces it is applied only when the name is non-empty.
					if (checkedStates.get(holder.getPosition())) {
						holder.setTextColor(R.id.group_name_tv, R.color.mic_main_color);
				} else {
					holder.setTextColor(R.id.group_name_tv, R.color.mic_main_page_item);
				}
			}

		}
		if (item instanceof CityCn) {
			CityCn p = (CityCn) item;
			if (p != null) {
				holder.setText(R.id.group_name_tv, p.getCityName());
				// A new listener is created on every bind and captures this holder, so the
				// position is read at click time.
				holder.setOnClickListener(R.id.group_name_tv, new CityClickListener(this, p, holder));
				
				
				
				if (checkedStates.get(holder.getPosition())) {
					holder.setTextColor(R.id.group_name_tv, R.color.mic_main_color);
				} else {
					holder.setTextColor(R.id.group_name_tv, R.color.mic_main_page_item);
				}

			}
		}
		if (item instanceof CatCodeList) {
			CatCodeList p = (CatCodeList) item;
			if (p != null) {
				holder.setText(R.id.group_name_tv,  p.getCatName());
				if (checkedStates.get(holder.getPosition())) {
					holder.setTextColor(R.id.group_name_tv, R.color.mic_main_color);
				} else {
					holder.setTextColor(R.id.group_name_tv, R.color.mic_main_page_item);
				}

			}
		}

	} catch (Exception e) {
		e.printStackTrace();
	}

}
/**
 * Example: selectPosition(3) and then selectPosition(5) leave the states at 0→false, 3→false,
 * 5→true. Nothing here asks the list to redraw.
 */
public void selectPosition(int position) {
	if (singleChoice && selectedPosition != -1) {
		checkedStates.put(selectedPosition, false);
	}
	checkedStates.put(position, true);
	selectedPosition = position;
}
}
