/*
 * Dialog click handler that reports the stored permissions as denied: on any button press it
 * passes the request code and the permission array, wrapped as a list, to the callback.
 */
package com.welnelio.hall.core.utils;

import android.content.DialogInterface;

import java.util.Arrays;

final class PermissionCallbackListener implements DialogInterface.OnClickListener {

    final int requestCode;
    final String[] permissions;
    final PermissionUtil.PermissionCallback callback;

    PermissionCallbackListener(PermissionUtil.PermissionCallback callback, int requestCode, String[] permissions) {
        this.callback = callback;
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onPermissionsDenied(requestCode, Arrays.asList(permissions));
    }
}
