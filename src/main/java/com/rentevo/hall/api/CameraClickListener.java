/*
 * Click handler for the camera option of the photo dialog. It starts the camera with the given
 * file when camera permission is held, requests the permission otherwise, and dismisses the dialog
 * on every path.
 */
package com.rentevo.hall.api;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.View;

import com.welnelio.hall.core.utils.PhotoUtil;
import com.welnelio.hall.core.utils.ToastUtil;
import com.rentevo.hall.util.PermissionUtils;

import java.io.File;

final class CameraClickListener implements View.OnClickListener {

    final Activity activity;
    final File file;
    final Dialog dlg;

    CameraClickListener(Activity activity, File file, Dialog dlg) {
        this.activity = activity;
        this.file = file;
        this.dlg = dlg;
    }

    @Override
    public void onClick(View v) {
        if (PermissionUtils.isSdkAtLeast(Build.VERSION_CODES.M)) {
            if (PermissionUtils.hasPermission(activity, Manifest.permission.CAMERA)) {
                // A false return means no capture was started, so the user gets a toast instead.
                if (!PhotoUtil.startCamera(activity, file)) {
                    ToastUtil.showToast(activity, "抱歉,您的手机无法修改头像");
                }
            } else {
                // The camera is not started after this request; the outcome reaches the activity
                // under this request code.
                PermissionUtils.requestPermission(activity, Manifest.permission.CAMERA,
                        13105);
            }
        } else {
            if (!PhotoUtil.startCamera(activity, file)) {
                ToastUtil.showToast(activity, "抱歉,您的手机无法修改头像");
            }
        }
        dlg.dismiss();
    }
}
