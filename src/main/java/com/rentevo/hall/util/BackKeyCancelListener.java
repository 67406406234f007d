/*
 * Handles the Back key on the update dialog by calling the owner's ignoreUpdate with its
 * updateDialog and item, leaving swipe state untouched.
 */
package com.rentevo.hall.util;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

import com.rentevo.hall.util.UpdateChecker.UpdateInfo;

class BackKeyCancelListener implements OnKeyListener{
	
	final UpdateChecker owner;
	final UpdateInfo item;
	
	BackKeyCancelListener(UpdateChecker owner, UpdateInfo item){
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			owner.ignoreUpdate(owner.updateDialog, item);
		}
		// Returning false lets the dialog still process the Back key itself.
		return false;
	}
}
