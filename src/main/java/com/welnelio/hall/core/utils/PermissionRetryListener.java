/*
 * Dialog click handler that asks again: any button press hands the stored target, permission array
 * and request code back to PermissionUtil.requestPermissionsFor.
 */
package com.welnelio.hall.core.utils;

import android.content.DialogInterface;

final class PermissionRetryListener implements DialogInterface.OnClickListener {

    final Object target;
    final String[] permissions;
    final int requestCode;

    PermissionRetryListener(Object target, String[] permissions, int requestCode) {
        this.target = target;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionUtil.requestPermissionsFor(target, permissions, requestCode);
    }
}
