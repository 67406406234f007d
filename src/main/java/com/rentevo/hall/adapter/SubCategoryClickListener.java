/*
 * Opens the company search for a subcategory tag tapped in the product category list, after
 * checking the network.
 */
package com.rentevo.hall.adapter;

import android.os.Bundle;
import android.view.View;

import com.welnelio.hall.core.utils.NetworkUtil;
import com.welnelio.hall.core.utils.ToastUtil;
import com.rentevo.hall.activity.SearchResultActivity;

class SubCategoryClickListener
  implements View.OnClickListener
{
  final ProductCategoryAdapter adapter;

  SubCategoryClickListener(ProductCategoryAdapter adapter)
  {
    this.adapter = adapter;
  }

  public void onClick(View view)
  {
    if (!NetworkUtil.isNetworkAvailable(this.adapter.activity))
    {
      ToastUtil.showToast(this.adapter.activity, "网络连接不可用");
    }
    else
    {
      // The tag is the subcategory code set when ProductCategoryAdapter built the tag view.
      String catCode = (String)view.getTag();
      Bundle bundle = new Bundle();
      bundle.putString("catCode", catCode);
      // The search is always opened with fromType "公司".
      bundle.putString("fromType", "公司");
      this.adapter.activity.openActivity(SearchResultActivity.class, bundle, false);
    }
  }
}
