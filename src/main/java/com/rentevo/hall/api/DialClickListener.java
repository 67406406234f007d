/*
 * Click handler for the dial button of the dialog from CollectHelper.showDialDialogWithView. It
 * reads the number from the given text view at click time, so it dials whatever the view shows
 * then. On Android M and later it places the call only if call permission is already held.
 */
package com.rentevo.hall.api;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welnelio.hall.core.utils.IntentUtil;
import com.welnelio.hall.core.utils.ToastUtil;
import com.rentevo.hall.util.PermissionUtils;

final class DialClickListener implements View.OnClickListener {
    final TextView telTv;
    final Activity activity;

    DialClickListener(TextView telTv, Activity activity) {
        this.telTv = telTv;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = telTv.getText().toString().trim();
        // The number is trimmed first, so a blank or whitespace-only view gives a toast and no
        // call.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(activity, "手机号码不能为空");
        } else {
            if (PermissionUtils.isSdkAtLeast(Build.VERSION_CODES.M)) {
                if (PermissionUtils.hasPermission(activity, Manifest.permission.CALL_PHONE)) {
                    IntentUtil.callPhone(activity, phone);
                } else {
                    // After the permission request, no call is made here. REQUEST_CODE_PERMISSIONS
                    // identifies the result in the activity.
                    PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, PermissionUtils.REQUEST_CODE_PERMISSIONS);
                }
            } else {
                // Older versions grant the permission at install.
                IntentUtil.callPhone(activity, phone);
            }
        }
    }
}
