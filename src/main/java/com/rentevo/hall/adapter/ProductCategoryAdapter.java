/*
 * Lists product categories. Each row shows a category name and, when the category has
 * subcategories, a flow of tappable text tags, one per subcategory. Each tag carries its
 * subcategory code as the view tag, which SubCategoryClickListener reads to open the search for
 * that code. The marker image is red for categories with subcategories and blue otherwise.
 */
package com.rentevo.hall.adapter;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentevo.hall.R;
import com.rentevo.hall.activity.ProductDirectoryActivity;
import com.rentevo.hall.model.CatCodeList;
import com.rentevo.hall.view.FlowTagLayoutView;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品目录按小类显示的单个分类查询数据适配器
 */
public class ProductCategoryAdapter extends BaseAdapter {

	/**
	 * SubCategoryClickListener also uses this as its context and to open the search screen.
	 */
	ProductDirectoryActivity activity;
	private List<CatCodeList> categories;
	/**
	 * Scratch copy refilled for each row; it holds only the subcategories of the row bound most
	 * recently.
	 */
	private List<CatCodeList> subCategories = new ArrayList<CatCodeList>();

	/**
	 * Leaves the category list unset; only the two-argument constructor gives the adapter data to
	 * count and show.
	 */
	public ProductCategoryAdapter(){
		
	}
	public ProductCategoryAdapter(ProductDirectoryActivity context,
			List<CatCodeList> cat) {
		activity = context;
		categories = cat;
	}

	public int getCount() {
		return categories.size();
	}

	public Object getItem(int position) {
		return categories.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so each bind starts with
		// an empty tag layout and tags never pile up.
		View view = LayoutInflater.from(activity).inflate(
				R.layout.mic_product_select_item, null);
		FlowTagLayoutView gv = view.findViewById(R.id.more_servce_gv);
		TextView tv_group_name = view
				.findViewById(R.id.group_name_tv);
		ImageView img_point = view.findViewById(R.id.imgage_point);
		List<CatCodeList> list_sub_category = categories.get(position).getList();
		// A null sublist and an empty one both take the blue branch, which leaves the tag layout
		// at its inflated visibility.
		if (list_sub_category != null && list_sub_category.size() > 0) {
			gv.setVisibility(View.VISIBLE);
			img_point.setImageResource(R.drawable.mic_point_red);
			subCategories.clear();
			subCategories.addAll(list_sub_category);
			for (int i = 0; i < subCategories.size(); i++) {
				TextView tv = new TextView(activity);
				// The code stored as the tag is what the click listener later casts back to a
				// String.
				tv.setTag(subCategories.get(i).getCatCode());
				ViewGroup.MarginLayoutParams pl = new ViewGroup.MarginLayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Margins and padding are in pixels; the text size of 13 is in scaled pixels.
				pl.setMargins(10, 20, 0, 20);
				tv.setGravity(Gravity.CENTER);
				tv.setLayoutParams(pl);
				tv.setPadding(30, 15, 10, 15);
				tv.setTextColor(activity.getResources().getColor(
						R.color.express_seach_send));
				tv.setTextSize(13);
				tv.setText(subCategories.get(i).getCatNameCn());
				gv.addView(tv);
				tv.setOnClickListener(new SubCategoryClickListener(this));
			}
		} else {

			img_point.setImageResource(R.drawable.mic_point_blue);
		}
		tv_group_name.setText(categories.get(position).getCatNameCn());
		return view;
	}
}
