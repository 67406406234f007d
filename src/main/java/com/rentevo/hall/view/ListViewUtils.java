/*
 * Sets a ListView's height to the sum of every row's measured height plus the dividers between
 * them, so the list shows all rows inside a ScrollView.
 */
package com.rentevo.hall.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 嵌套在ScrollView中的ListView: 按所有行的高度设置列表高度
 */
public class ListViewUtils {

	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		// 还没有设置适配器时不处理
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED for both sides, so each freshly built row measures
			// at its natural size.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// N rows have N - 1 dividers, and Math.max keeps an empty adapter at 0; for example, 3
		// rows of 40 px with 1 px dividers give 122.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		setListViewHeight(listView);
	}
}
