/*
 * Binds favorited products into list rows: the group header is hidden, the item body is shown, and
 * the name, price range and picture are filled in.
 */
package com.rentevo.hall.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.welnelio.hall.core.adapter.CommonAdapter;
import com.welnelio.hall.core.adapter.ViewHolder;
import com.rentevo.hall.R;
import com.rentevo.hall.model.Product;

import java.util.List;

public class CollectAdapter extends CommonAdapter<Product> {

	public CollectAdapter(Context ctx, List<Product> mDatas, int ItemLayoutId) {
		super(ctx, mDatas, ItemLayoutId);
	}

	@Override
	public void convert(ViewHolder holder, Product item) {
		holder.setVisible(R.id.group_name_linear, false);// 收藏列表无标题
		holder.setVisible(R.id.linear_item, true);
		holder.setVisible(R.id.linear_item, true);
		holder.setText(R.id.tv_name_collect, item.getProdName());// 商品名字
		holder.setText(R.id.tv_price_collect, item.getProdPricerange());// 商品价钱
		// The first entry of the product's photo list wins; the single photo URL is used only when
		// that list is null or empty. If the list's first entry is blank, no image is set and the
		// single URL is not tried.
		if (item.getProdPhotoUrl()!=null&&item.getProdPhotoUrl().size()>0) {
			String imageUrl = item.getProdPhotoUrl().get(0);
			if (!TextUtils.isEmpty(imageUrl)) {
				holder.setImageUrl(R.id.img_collect, imageUrl);// 商品图片
			}
		}else if (!TextUtils.isEmpty(item.getPhotoUrl())) {
			holder.setImageUrl(R.id.img_collect, item.getPhotoUrl());// 商品图片
		}

	}

}
