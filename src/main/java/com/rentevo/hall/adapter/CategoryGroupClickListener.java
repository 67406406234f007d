/*
 * Opens the product directory for a category group when its header is tapped. With a network
 * connection, it records a statistics entry carrying the group name, then starts
 * ProductDirectoryActivity with that name and the group's sublist. Without a connection, it only
 * shows a toast.
 */
package com.rentevo.hall.adapter;

import android.content.Intent;
import android.view.View;

import com.welnelio.hall.core.utils.NetworkUtil;
import com.welnelio.hall.core.utils.ToastUtil;
import com.rentevo.hall.activity.ProductDirectoryActivity;
import com.rentevo.hall.model.CategoryGroup;
import com.rentevo.hall.model.DictEntry;
import com.rentevo.hall.util.StatisticsManager;

import java.io.Serializable;

class CategoryGroupClickListener
  implements View.OnClickListener
{
  final CategoryAdapter adapter;
  final CategoryGroup group;

  CategoryGroupClickListener(CategoryAdapter adapter, CategoryGroup group)
  {
    this.adapter = adapter;
    this.group = group;
  }

  public void onClick(View view)
  {
    // The check uses the adapter's context; while offline, no statistic is sent and nothing opens.
    if (!NetworkUtil.isNetworkAvailable(this.adapter.context))
    {
      ToastUtil.showToast(this.adapter.context, "网络连接不可用");
      return;
    }
    else {
      DictEntry dictEntry = new DictEntry();
      // The same group name fills both NAME and NOTE.
      dictEntry.setNAME(this.group.getName());
      dictEntry.setNOTE(this.group.getName());
      StatisticsManager.reportModel(this.adapter.context, dictEntry);

      Intent intent = new Intent(this.adapter.context, ProductDirectoryActivity.class);
      intent.putExtra("product_name", this.group.getName());
      // The cast needs the group's list to be Serializable at runtime; the activity receives it
      // under "listModel".
      intent.putExtra("listModel", (Serializable)this.group.getList());
      this.adapter.context.startActivity(intent);
    }
  }
}
