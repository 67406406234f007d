/*
 * Opens the company information page for a product's company when the company block of a
 * collection row is tapped. It checks the network first, and does nothing more when the product
 * has no company id.
 */
package com.rentevo.hall.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.welnelio.hall.core.activity.AbstractBaseActivity;
import com.welnelio.hall.core.utils.NetworkUtil;
import com.welnelio.hall.core.utils.ToastUtil;
import com.rentevo.hall.activity.CompanyInfoWebActivity;
import com.rentevo.hall.model.Product;

class CompanyDetailClickListener
        implements View.OnClickListener
{
    final CollectionItemAdapter adapter;
    final Product product;

    CompanyDetailClickListener(CollectionItemAdapter adapter, Product product)
    {
        this.adapter = adapter;
        this.product = product;
    }

    public void onClick(View view)
    {
        // While offline, only a toast is shown.
        if (!NetworkUtil.isNetworkAvailable(this.adapter.context))
        {
            ToastUtil.showToast(this.adapter.context, "网络连接不可用");
            return;
        }

        String id = this.product.getComId();
        if (!TextUtils.isEmpty(id))
        {
            // The id is passed under "ctcHbId". The adapter's context must be an
            // AbstractBaseActivity, or the cast below throws.
            Bundle bundle = new Bundle();
            bundle.putString("ctcHbId", id);
            ((AbstractBaseActivity)this.adapter.context).openActivity(CompanyInfoWebActivity.class, bundle, false);
        }
    }
}
