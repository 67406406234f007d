/*
 * Download-button listener for the silent-type dialog: on click it calls the owning checker's
 * downloadUpdate with that checker's current updateDialog and the captured UpdateInfo.
 */
package com.rentevo.hall.util;

import android.content.DialogInterface;

class UpdateClickListener
  implements DialogInterface.OnClickListener
{
  final UpdateChecker owner;
  final UpdateChecker.UpdateInfo updateInfo;

  UpdateClickListener(UpdateChecker updateChecker, UpdateChecker.UpdateInfo updateInfo)
  {
	  owner = updateChecker;
	  this.updateInfo = updateInfo;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
	  owner.downloadUpdate(owner.updateDialog, updateInfo);
  }
}
