/*
 * Handles a tap in the search result filter popup. A region tap stores the province key and shows
 * a shortened area name, and a product tap stores the category code. Either way the activity's
 * search is reset to page 1 and run again with its current filters. All state lives on the
 * activity, which this listener reads and writes directly.
 */
package com.rentevo.hall.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchResultItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SearchResultActivity activity;
  final String selectType;

  SearchResultItemClickListener(SearchResultActivity activity, String selectType)
  {
    this.activity = activity;
    this.selectType = selectType;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    int jIndex = 0;
    // selectType is matched by substring, so any label containing "地区" takes the region path. A
    // label matching neither branch still runs the search again with unchanged codes.
    if (this.selectType.contains("地区"))
    {
      // Choosing a region clears selectedType, so the next request carries an empty type.
      this.activity.areaSelected = false;
      this.activity.selectedType = "";
      this.activity.areaCode = this.activity.provAndCityList.get(position).getProvKey();
      this.activity.popupTitle = this.activity.provAndCityList.get(position).getProvName();
      this.activity.popupTitleView.setText(this.activity.popupTitle);
      // Only the text before the first "省" or "市" is kept, and "省" is checked first. For "广东省",
      // indexOf gives 2 and the area view shows "广东". A title with neither is shown whole.
      if (this.activity.popupTitle.contains("省"))
      {
        jIndex = this.activity.popupTitle.indexOf("省");
        this.activity.chooseAreaView.setText(this.activity.popupTitle.substring(0, jIndex));
      }
      else if (this.activity.popupTitle.contains("市"))
      {
        jIndex = this.activity.popupTitle.indexOf("市");
        this.activity.chooseAreaView.setText(this.activity.popupTitle.substring(0, jIndex));
      }
      else {
        this.activity.chooseAreaView.setText(this.activity.popupTitle);
      }
    }
    else if (this.selectType.contains("产品"))
    {
      this.activity.catCode = this.activity.catCodeList.get(position).getCatCode();
      this.activity.popupTitleView.setText("选择类目");
    }
    // The page and both result lists are reset before the request so that new results are not
    // appended to those of the old filter.
    this.activity.page = 1;
    this.activity.productList.clear();
    this.activity.companyList.clear();
    this.activity.requestSearch(this.activity.catCode, this.activity.keyword, this.activity.areaCode, this.activity.selectedType, this.activity.page, this.activity.fromType);
    // The popup is dismissed after the request starts; it is null when no popup has been created.
    if (this.activity.areaPopupWindow != null) {
      this.activity.areaPopupWindow.dismiss();
    }
  }
}
