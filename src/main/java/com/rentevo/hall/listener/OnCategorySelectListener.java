/*
 * Callback for a chosen category, receiving its sub-categories and its code.
 */
package com.rentevo.hall.listener;

import com.rentevo.hall.model.CatCodeList;

import java.util.List;

public interface OnCategorySelectListener {
	void onCategoriesSelected(List<CatCodeList> subCategories,
			String catCode);

}
