/*
 * Callback pair for a dialog's confirm and cancel actions, each given a view and the dialog.
 */
package com.rentevo.hall.listener;

import android.app.Dialog;
import android.view.View;

public interface OnDialogActionListener {

	void onConfirm(View positionView, Dialog dialog);
	void onCancel(View positionView, Dialog dialog);

}
