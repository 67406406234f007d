/*
 * Handler owned by UpdateChecker and given to ApkDownloader: message 0 toasts arg1, message 1
 * reopens the update dialog with showNow false, others are ignored.
 */
package com.rentevo.hall.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UpdateHandler extends Handler {
	final UpdateChecker owner;

	UpdateHandler(UpdateChecker updateChecker) {
		owner = updateChecker;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(owner.context, "" + msg.arg1, Toast.LENGTH_SHORT).show();
			break;

		case 1:
			owner.showUpdateDialog(owner.updateInfo, false);
			break;

		}
	}
}
