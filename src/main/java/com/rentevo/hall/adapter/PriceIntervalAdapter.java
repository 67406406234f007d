/*
 * Binds price tiers into rows that show a quantity with its unit, and the price for that tier.
 */
package com.rentevo.hall.adapter;

import android.content.Context;

import com.welnelio.hall.core.adapter.CommonAdapter;
import com.welnelio.hall.core.adapter.ViewHolder;
import com.rentevo.hall.R;
import com.rentevo.hall.model.ProductMoney;

import java.util.List;

public class PriceIntervalAdapter extends CommonAdapter<ProductMoney> {

	public PriceIntervalAdapter(Context ctx, List<ProductMoney> mDatas,
			int ItemLayoutId) {
		super(ctx, mDatas, ItemLayoutId);
	}

	@Override
	public void convert(ViewHolder holder, ProductMoney item) {


		// The quantity goes in parentheses and the unit follows with no space, so quantity 10 and
		// unit "pcs" give "(10)pcs".
		holder.setText(R.id.textView_product_quantity, "("+item.getProIntervalQuantity()+")"+item.getProUint());

		holder.setText(R.id.textView_product_money, item.getProIntervalMoney());

	}

}
