/*
 * Handles the reply to the is-collected check sent by CollectHelper.judgeCollection and sets the
 * collect icon to match. Unlike the add and cancel callbacks, it stores every retCode in
 * CollectHelper.errorCode, and here "200" means not collected and "201" means collected.
 */
package com.rentevo.hall.api;

import android.content.Context;
import android.widget.ImageView;

import com.welnelio.hall.core.network.volley.report.Reporter;
import com.welnelio.hall.core.utils.ToastUtil;
import com.rentevo.hall.R;

final class JudgeCollectCallback implements Reporter {
    final String type;
    final ImageView imageView;
    final Context context;

    JudgeCollectCallback(String type, ImageView imageView, Context context) {
        this.type = type;
        this.imageView = imageView;
        this.context = context;
    }

    @Override
    public void recordValue(String eventId, Object value) {
        String str = value.toString();
        // Type "1" reads the reply with the company parser, and any other type with the product
        // parser.
        if (type.equals("1")) {
            CollectHelper.errorCode = ResponseParser.parseUrlEncodedCompanyStatus(str).getRetCode();
        } else {
            CollectHelper.errorCode = ResponseParser.parseUrlEncodedProductStatus(str).getRetCode();
        }

        // Any other retCode leaves the icon as it is, while errorCode still holds the new value.
        if (CollectHelper.errorCode.equals("200")) {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.directory_icon_no_collect));
        }

        if (CollectHelper.errorCode.equals("201")) {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.directory_icon_collect));
        }
    }

    @Override
    public void recordError(String eventId, int errorCode, String errorDesc) {
        ToastUtil.showToast(context, errorDesc);
    }
}
