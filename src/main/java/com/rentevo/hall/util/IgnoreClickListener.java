/*
 * Dialog button handler that passes the owner's updateDialog and item to ignoreUpdate, whichever
 * button was pressed.
 */
package com.rentevo.hall.util;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.rentevo.hall.util.UpdateChecker.UpdateInfo;

class IgnoreClickListener implements OnClickListener{

	final UpdateChecker owner;
	final UpdateInfo item;
	
	IgnoreClickListener(UpdateChecker owner, UpdateInfo item){
		this.owner = owner;
		this.item = item;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.ignoreUpdate(owner.updateDialog, item);
	}
}
