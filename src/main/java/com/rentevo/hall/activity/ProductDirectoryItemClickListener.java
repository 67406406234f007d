/*
 * Opens search results for the tapped product subcategory. With network available, it stores that
 * entry's catCode on the activity and passes it, with fromType "公司", to SearchResultActivity;
 * without network it only shows a toast.
 */
package com.rentevo.hall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welnelio.hall.core.utils.NetworkUtil;

/**
 * 产品目录项的点击Listener
 */

class ProductDirectoryItemClickListener implements AdapterView.OnItemClickListener {
	final ProductDirectoryActivity activity;

	ProductDirectoryItemClickListener(ProductDirectoryActivity aty) {
		this.activity = aty;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		if (!NetworkUtil.isNetworkAvailable(activity.context)) {
			activity.showToast("网络连接不可用");
		} else {
			activity.catCode = activity.subCategories.get(position).getCatCode();

			Bundle bundle = new Bundle();
			bundle.putString("catCode", activity.catCode);
			bundle.putString("fromType", "公司");
			activity.openActivity(SearchResultActivity.class, bundle, false);
		}
	}
}
