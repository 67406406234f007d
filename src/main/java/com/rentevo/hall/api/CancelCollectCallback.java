/*
 * Handles the reply to a cancel-collection request from CollectHelper.cancelCollection. A retCode
 * of "200", read with the company parser for type "1" and the product parser otherwise, marks the
 * item as not collected in CollectHelper.errorCode, shows the empty icon and toasts the cancel
 * text; other codes change nothing.
 */
package com.rentevo.hall.api;

import android.content.Context;
import android.widget.ImageView;

import com.welnelio.hall.core.network.volley.report.Reporter;
import com.welnelio.hall.core.utils.ToastUtil;
import com.rentevo.hall.R;

final class CancelCollectCallback implements Reporter {

    // 收藏公司类型
    final String type;
    final ImageView imageView;
    final Context context;

    CancelCollectCallback(String type, ImageView imageView, Context context) {
        this.type = type;
        this.imageView = imageView;
        this.context = context;
    }

    @Override
    public void recordValue(String eventId, Object value) {
        String errcode = "";
        String str = value.toString();
        if (type.equals("1")) {
            errcode = ResponseParser.parseUrlEncodedCompanyStatus(str).getRetCode();
        } else {
            errcode = ResponseParser.parseUrlEncodedProductStatus(str).getRetCode();
        }
        if ("200".equals(errcode)) {
            CollectHelper.errorCode = "200";
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.directory_icon_no_collect));
            ToastUtil.showToast(context, CollectHelper.CANCEL_COLLECT_TEXT);
        }
    }

    @Override
    public void recordError(String eventId, int errorCode, String errorDesc) {
        // Network or server errors only toast the description; the icon and shared state stay as
        // they were.
        ToastUtil.showToast(context, errorDesc);
    }
}
