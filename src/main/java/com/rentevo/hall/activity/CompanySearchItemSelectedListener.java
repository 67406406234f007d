/*
 * Reacts to the search-type spinner. It stores the chosen entry of searchTypes by position, then
 * switches the input hint and reloads the keyword history for company or product search.
 */
package com.rentevo.hall.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.rentevo.hall.R;

/**
 * 公司搜索Spinner下拉框选项切换监听器
 */

class CompanySearchItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final CompanySearchActivity activity;

	CompanySearchItemSelectedListener(CompanySearchActivity aty) {
		this.activity = aty;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
		if (activity.typeSpinner.getSelectedItemPosition() == position) {
			activity.findViewById(R.id.image).setVisibility(View.VISIBLE);
		}
		activity.searchType = activity.searchTypes.get(position);
		if (!TextUtils.isEmpty(activity.searchType)) {
			// Any non-empty type other than "公司" is treated as product search and uses the
			// proKeywords history.
			if (activity.searchType.equals("公司")) {
				activity.searchInput.setHint("请输入公司名称");
				activity.loadHistory("comKeywords");
			} else {
				activity.searchInput.setHint("请输入产品名称");
				activity.loadHistory("proKeywords");
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
		// do nothing
	}
}
