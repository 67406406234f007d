package com.welnelio.hall.core.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Dialog click listener that opens this app's system settings page, where denied permissions can
 * be granted.
 */
final class SettingsNavigator implements DialogInterface.OnClickListener {

    final Activity activity;

    /**
     * Keeps the activity used both for the package name and for starting the settings screen.
     */
    SettingsNavigator(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The "package" scheme with this app's name opens this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // Started without a result, so permissions granted there only show up when checked again.
        activity.startActivity(intent);
    }
}
