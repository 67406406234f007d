/*
 * Click handler for the album option of the dialog from CollectHelper.showPhotoDialog. It opens
 * the picture picker when storage read access is available, asks for that access otherwise, and
 * dismisses the dialog on every path.
 */
package com.rentevo.hall.api;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.View;

import com.welnelio.hall.core.utils.PhotoUtil;
import com.rentevo.hall.util.PermissionUtils;

final class AlbumClickListener implements View.OnClickListener {
    final Activity activity;
    final Dialog dlg;

    AlbumClickListener(Activity activity, Dialog dlg) {
        this.activity = activity;
        this.dlg = dlg;
    }

    @Override
    public void onClick(View v) {
        // Below Android M permissions are granted at install, so the picker opens straight away.
        if (PermissionUtils.isSdkAtLeast(Build.VERSION_CODES.M)) {
            if (PermissionUtils.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PhotoUtil.getPicFromContent(activity);
            } else {
                PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        8739);
            }
        } else {
            PhotoUtil.getPicFromContent(activity);
        }
        dlg.dismiss();
    }
}
