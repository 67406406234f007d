/*
 * Binds collection list rows for Company or Product items into one shared row layout. Company rows
 * get a cycling logo color, the first Chinese character of the name, up to three main-sale
 * keywords, and phone and address lines shown only when present. Product rows get a name, price,
 * minimum order and photo, plus three click targets: product details, company details and the
 * phone. The phone is passed to the listener set by setListener. Any exception while binding is
 * printed and leaves the row partly filled.
 */
package com.rentevo.hall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnelio.hall.core.adapter.CommonAdapter;
import com.welnelio.hall.core.adapter.ViewHolder;
import com.bumptech.glide.Glide;
import com.rentevo.hall.R;
import com.rentevo.hall.listener.OnRegionSelectListener;
import com.rentevo.hall.model.Company;
import com.rentevo.hall.model.Product;

import java.util.List;

public class CollectionItemAdapter<T> extends CommonAdapter<T> {

	/**
	 * Six backgrounds, cycled by row position.
	 */
	private int[] logoColors = { R.drawable.mic_company_item_color1,
			R.drawable.mic_company_item_color2, R.drawable.mic_company_item_color3, R.drawable.mic_company_item_color4,
			R.drawable.mic_company_item_color5, R.drawable.mic_company_item_color6
	};
	private int colorIndex;
	/**
	 * Must be set before a product phone is tapped, because TelephoneClickListener calls it
	 * directly.
	 */
	OnRegionSelectListener listener;

	public CollectionItemAdapter(Context context, List<T> data, int layoutResId) {
		super(context, data, layoutResId);
	}

	public void setListener(OnRegionSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public long getItemId(int position) {
		// Uses the position itself as the row id.
		return position;
	}

	@Override
	public void convert(ViewHolder holder, final T t) {
		try {
			// Position modulo 6 picks the background, so row 7 gets index 1, the second color.
			// This runs for every item type.
			colorIndex = holder.getPosition() % 6;
			holder.setBackgroundRes(R.id.company_logo, logoColors[colorIndex]);
			if (t instanceof Company) {
				final Company company = (Company) t;
				final String trustFlag = company.getTrustFlag();
				// Any trustFlag except "0" shows the member badge and arrow, a null flag included.
				boolean visible = !"0".equals(trustFlag);
				// 诚信会员标志
				holder.setVisible(R.id.img_compang_list, visible);
				holder.setVisible(R.id.mic_next, visible);
				holder.setText(R.id.company_name, company.getComName()+" ");

				// 获取第一个中文
				String name = company.getComName();
				// Scans the name one character at a time and shows the first character that sorts
				// strictly between "一" and "龥". If none does, the view keeps its previous text.
				if (!TextUtils.isEmpty(name)) {
					for (int i = 0; i < name.length(); i++) {
						String temp = name.substring(i, i + 1);

						if (temp.compareTo("一") > 0 && temp.compareTo("龥") < 0) {
							System.out.println("第一个中文的索引位置:" + i);
							holder.setText(R.id.mic_fisttext, temp);
							break;
						}
					}
				}

				// The company keyword is preferred. The purchase product is used only when the
				// keyword is null; an empty keyword is not replaced.
				String mainSale = company.getComKeyword() == null ? company.getPurchaseProduct()
						: company.getComKeyword();
				if (!TextUtils.isEmpty(mainSale)) {
					holder.setVisible(R.id.linear_main_sale, true);
					// Keeps the first three comma-separated parts, so "a,b,c,d" becomes "a,b,c".
					// With fewer than three parts the array index fails before mainSale is
					// reassigned, so the whole string is shown and "a,b" stays "a,b".
					try {
						final String[] array = mainSale.split(",");
						mainSale = array[0] + "," + array[1] + "," + array[2];
						holder.setText(R.id.main_sale, mainSale);
					} catch (Exception e) {
						e.printStackTrace();
						holder.setText(R.id.main_sale, mainSale);
					}
				} else {
					holder.setVisible(R.id.linear_main_sale, false);
				}
				if (TextUtils.isEmpty(company.getComTelephone())) {
					holder.setVisible(R.id.linear_telephone, false);
				} else {
					holder.setVisible(R.id.linear_telephone, true);
				}
				if (TextUtils.isEmpty(company.getComAddress())) {
					holder.setVisible(R.id.linear_address, false);
				} else {
					holder.setVisible(R.id.linear_address, true);
				}
				// With a time zone, the phone is shown as zone, dash, number, for example
				// "0571-1234567".
				String zoneNo = company.getComTimeZone();
				if (TextUtils.isEmpty(zoneNo)) {
					holder.setText(R.id.telephone, company.getComTelephone());
				} else {
					holder.setText(R.id.telephone, zoneNo + "-" + company.getComTelephone());
				}
				holder.setText(R.id.txt_address, company.getComAddress());
			}
			if (t instanceof Product) {

				final Product product = (Product) t;
				final String phone = product.getComTelephone();
				// Hides the group header part of the shared layout, which product rows do not use.
				holder.setVisible(R.id.group_name_linear, false);
				holder.setVisible(R.id.linear_item, true);
				holder.setText(R.id.tv_name_collect, product.getProdName());
				String priceRange = product.getProdPricerange();
				// Without a price range, the text reads "价格面议" and the divider is hidden.
				if (TextUtils.isEmpty(priceRange)) {
					holder.setText(R.id.tv_price_collect, "价格面议");
					holder.setVisible(R.id.product_view, false);
				} else {
					holder.setText(R.id.tv_price_collect, "¥ " + priceRange);
					holder.setVisible(R.id.product_view, true);
				}
				// An empty minimum order also hides the divider, so the divider shows only when
				// both a price range and a minimum order are present.
				if (TextUtils.isEmpty(product.getProdMinOrder())) {
					holder.setVisible(R.id.tv_number_collect, false);
					holder.setVisible(R.id.product_view, false);
				} else {
					// The divider stays as the price left it.
					holder.setText(R.id.tv_number_collect, product.getProdMinOrder());
					holder.setVisible(R.id.tv_number_collect, true);
				}
				holder.setOnClickListener(R.id.linear_item_click, new ProductDetailClickListener(this, product));
				holder.setOnClickListener(R.id.in_company, new CompanyDetailClickListener(this, product));
				// Without a phone, the company block is centered vertically, and the phone button
				// and its divider are hidden and get no new listener.
				if (TextUtils.isEmpty(phone)) {
					LinearLayout llCompany = (LinearLayout) holder.getView(R.id.in_company);
					llCompany.setGravity(Gravity.CENTER_VERTICAL);
					holder.setVisible(R.id.tel_company, false);
					holder.setVisible(R.id.image_divide, false);
				} else {
					holder.setVisible(R.id.tel_company, true);
					holder.setVisible(R.id.image_divide, true);

					holder.setOnClickListener(R.id.tel_company, new TelephoneClickListener(this, phone));
				}

				final ImageView img_collect = (ImageView) holder.getView(R.id.img_collect);
				String prodPhoto = product.getFristPhotoUrl();
				if (prodPhoto.contains("http")) {
					Glide.with(context).load(prodPhoto).placeholder(R.drawable.mic_defualt_product_list).override(70, 70)
							.into(img_collect);
				}else{
					Glide.with(context).load("http://" + prodPhoto).placeholder(R.drawable.mic_defualt_product_list).override(70, 70)
							.into(img_collect);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
