/*
 * Handles the Back key on the update dialog by calling the owner's ignoreUpdate with its shared
 * updateDialog, then re-enabling swipe on owner.context, which must be an AbstractBaseActivity or
 * the cast throws.
 */
package com.rentevo.hall.util;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

import com.welnelio.hall.core.activity.AbstractBaseActivity;
import com.rentevo.hall.util.UpdateChecker.UpdateInfo;

class BackKeyAndHideListener implements OnKeyListener{
	
	final UpdateChecker owner;
	final UpdateInfo item;
	
	BackKeyAndHideListener(UpdateChecker owner, UpdateInfo item){
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK){
			owner.ignoreUpdate(owner.updateDialog, item);
			((AbstractBaseActivity) owner.context).setSwipeEnabled(true);
		}
		// Returning false leaves the key unconsumed, so the dialog's own Back handling still runs.
		return false;
	}
}
