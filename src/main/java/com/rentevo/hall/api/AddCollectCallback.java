/*
 * Handles the reply to an add-to-collection request sent by CollectHelper.addCollection. It reads
 * the retCode with the company or product parser and, on "200", records the item as collected in
 * CollectHelper.errorCode, shows the collected icon and toasts the collected text.
 */
package com.rentevo.hall.api;

import android.content.Context;
import android.widget.ImageView;

import com.welnelio.hall.core.network.volley.report.Reporter;
import com.welnelio.hall.core.utils.ToastUtil;
import com.rentevo.hall.R;

final class AddCollectCallback implements Reporter {
    // 收藏公司类型
    final String type;
    final ImageView imageView;
    final Context context;

    AddCollectCallback(String type, ImageView imageView, Context context) {
        this.type = type;
        this.imageView = imageView;
        this.context = context;
    }

    @Override
    public void recordValue(String eventId, Object value) {
        String str = value.toString();
        String errcode = "";
        // Type "1" picks the company parser; any other type uses the product one.
        if (type.equals("1")) {
            errcode = ResponseParser.parseUrlEncodedCompanyStatus(str).getRetCode();
        } else {
            errcode = ResponseParser.parseUrlEncodedProductStatus(str).getRetCode();
        }

        // Other retCodes change nothing and show no toast.
        if ("200".equals(errcode)) {
            CollectHelper.errorCode = "201";
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.directory_icon_collect));
            ToastUtil.showToast(context, CollectHelper.COLLECTED_TEXT);
        }
    }

    @Override
    public void recordError(String eventId, int errorCode, String errorDesc) {
        ToastUtil.showToast(context, errorDesc);
    }
}
