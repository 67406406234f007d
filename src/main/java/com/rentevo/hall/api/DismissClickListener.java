/*
 * Click handler that dismisses the alert dialog it was given; showDialDialogWithView wires it to
 * the cancel button.
 */
package com.rentevo.hall.api;

import android.app.AlertDialog;
import android.view.View;

/**
 * VIEW点击监听
 */

final class DismissClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    DismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
