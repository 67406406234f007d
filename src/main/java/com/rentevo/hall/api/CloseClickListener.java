/*
 * Click handler for the cancel option of the photo dialog; it only dismisses the dialog.
 */
package com.rentevo.hall.api;

import android.app.Dialog;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final Dialog dlg;

    CloseClickListener(Dialog dlg) {
        this.dlg = dlg;
    }

    @Override
    public void onClick(View v) {
        dlg.dismiss();
    }
}
