/*
 * Toggles push notifications from the settings screen, using the "isOpenpushShow" preference as
 * the current state (true when never set).
 */
package com.rentevo.hall.activity;

import android.view.View;

import com.rentevo.hall.R;
import com.rentevo.hall.util.PreferenceUtils;
import com.umeng.message.PushAgent;

class SetupPushClickListener
  implements View.OnClickListener
{
  final SetupPushActivity activity;

  SetupPushClickListener(SetupPushActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    // The state is read again on every tap, so a change made outside this listener is picked up.
    this.activity.pushEnabled = PreferenceUtils.getBoolean(this.activity.context, "isOpenpushShow", true);
    if (this.activity.pushEnabled)
    {
      // When push is on, a tap only shows the confirmation dialog and changes nothing here.
      this.activity.dialog.setMessage(this.activity.getResources().getString(R.string.lib_esc_push));
      this.activity.dialog.show();
    }
    else
    {
      // The preference, the toggle icon and the push agent are switched on together so that they
      // stay in step.
      PreferenceUtils.putBoolean(this.activity.context, "isOpenpushShow", true);
      this.activity.toggleView.setBackgroundResource(R.drawable.icon_open_push);
      PushAgent.getInstance(this.activity).enable();
      this.activity.showToast(SetupPushActivity.openedMessage);
    }
  }
}
