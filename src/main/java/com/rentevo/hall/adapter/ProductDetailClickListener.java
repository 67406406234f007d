/*
 * Opens the product details screen when a product row in the collection list is tapped. While
 * offline it shows a toast; with no product id it does nothing.
 */
package com.rentevo.hall.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.welnelio.hall.core.activity.AbstractBaseActivity;
import com.welnelio.hall.core.utils.NetworkUtil;
import com.welnelio.hall.core.utils.ToastUtil;
import com.rentevo.hall.activity.ProductDetailsActivity;
import com.rentevo.hall.model.Product;

class ProductDetailClickListener
        implements View.OnClickListener
{
    final CollectionItemAdapter adapter;
    final Product product;

    ProductDetailClickListener(CollectionItemAdapter adapter, Product product)
    {
        this.adapter = adapter;
        this.product = product;
    }

    public void onClick(View view)
    {
        // The network check comes first, so the product id is not read while offline.
        if (!NetworkUtil.isNetworkAvailable(this.adapter.context))
        {
            ToastUtil.showToast(this.adapter.context, "网络连接不可用");
            return;
        }

        String prodId = this.product.getProdId();
        if (!TextUtils.isEmpty(prodId))
        {
            // The id is passed under "prodId". The adapter's context must be an
            // AbstractBaseActivity for the cast below.
            Bundle bundle = new Bundle();
            bundle.putString("prodId", prodId);
            ((AbstractBaseActivity)this.adapter.context).openActivity(ProductDetailsActivity.class, bundle, false);
        }
    }
}
