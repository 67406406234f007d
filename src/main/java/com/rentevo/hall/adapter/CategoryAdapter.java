/*
 * Binds two kinds of list rows. CategoryGroup rows are shown as a clickable group header that
 * opens the product directory. CatCodeList rows are styled as a selectable list, but only when the
 * mode is "this". Selection is kept in a SparseBooleanArray keyed by row position, updated by
 * selectPosition and read in convert, so a row's highlight changes only when that row is bound
 * again.
 */
package com.rentevo.hall.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.widget.TextView;

import com.welnelio.hall.core.adapter.CommonAdapter;
import com.welnelio.hall.core.adapter.ViewHolder;
import com.rentevo.hall.R;
import com.rentevo.hall.model.CatCodeList;
import com.rentevo.hall.model.CategoryGroup;

import java.util.List;

public class CategoryAdapter<T> extends CommonAdapter<T> {

	/**
	 * Maps a position to its checked flag; a position never put reads as false.
	 */
	private SparseBooleanArray checkedStates;
	private boolean singleSelect = true;// 设置是否单选,默认为单选
	/**
	 * Starts at 0 while no flag is set, so no row is highlighted until selectPosition is first
	 * called.
	 */
	private int selectedPosition = 0;
	/**
	 * Only the exact value "this" turns on styling for CatCodeList rows.
	 */
	private String mode;

	public CategoryAdapter(Context context, List<T> data, int layoutResId, String mod) {
		super(context, data, layoutResId);
		this.mode = mod;
		checkedStates = new SparseBooleanArray();
	}

	@Override
	public void convert(ViewHolder holder, T t) {
		// Any exception while binding is printed, and the row is left as far as binding got.
		try {
			if (t instanceof CategoryGroup) {
				final CategoryGroup group = (CategoryGroup) t;
				holder.setVisible(R.id.linear_item, false);
				holder.setVisible(R.id.group_name_linear, true);
				holder.setVisible(R.id.item_line, false);
				holder.setVisible(R.id.item_lines, false);
				holder.setText(R.id.group_name_tv, group.getName());
				holder.setImageResource(R.id.img_class_more, group.getIcon());
				// Each bind creates a new listener that holds this row's group.
				holder.setOnClickListener(R.id.group_name_linear, new CategoryGroupClickListener(this, group));
			}
			if (t instanceof CatCodeList) {
				final CatCodeList catCodeList = (CatCodeList) t;
				if (mode.equals("this")) {
					holder.setBackgroundColorRes(R.id.group_name_tv, R.color.contacts_item_letter_grey);
					TextView reg_name = (TextView) holder.getView(R.id.group_name_tv);
					reg_name.setTextSize(15);
					reg_name.setGravity(Gravity.CENTER);
					// The highlight is looked up by the holder's position, which matches the keys
					// written by selectPosition.
					if (checkedStates.get(holder.getPosition())) {
						// 选中
						holder.setTextColorRes(R.id.group_name_tv, R.color.mic_main_color);
						holder.setBackgroundColorRes(R.id.tv_red_list, R.color.mic_main_color);
					} else {
						holder.setTextColorRes(R.id.group_name_tv, R.color.new_title_text_color);
						holder.setBackgroundColorRes(R.id.tv_red_list, R.color.main_page_bg);
					}
					holder.setVisible(R.id.relative_city_select, false);
					holder.setText(R.id.group_name_tv, catCodeList.getCatNameCn());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 改变当前条目的选中状态
	 * 
	 * @param position 要选中的行索引
	 */
	public void selectPosition(int position) {
		// In single-select mode the previous position is cleared first. With 0 selected,
		// selectPosition(3) sets 0 to false and 3 to true, then remembers 3.
		if (singleSelect) {
			if (selectedPosition != -1) {
				checkedStates.put(selectedPosition, false);
			}
		}
		checkedStates.put(position, true);
		selectedPosition = position;
	}

}
