/*
 * Singleton component that, on install, makes the push agent's enabled state match a stored user
 * preference; its other lifecycle callbacks do nothing.
 */
package com.welnelio.hall.core.component;

import android.content.Context;

import com.welnelio.hall.core.utils.LogUtil;
import com.welnelio.hall.core.utils.PrefsUtil;
import com.umeng.message.PushAgent;

/**
 * 根据用户设置同步推送开关
 *
 */
public class PhoneStateComponent implements ComponentLifecycle {
	
	private static volatile ComponentLifecycle instance;
	
	private PhoneStateComponent() {
	}

	public static ComponentLifecycle getInstance() {
		if (instance == null) {
			synchronized (PhoneStateComponent.class) {
				if (instance == null) {
					instance = new PhoneStateComponent();
				}
			}
		}
		return instance;
	}
	
	@Override
	public void onInstall(Context context) {
		LogUtil.info(ComponentLifecycle.COMPONENT_TAG, "onInstall()....");
		//用户设置推送
		syncPushState(context);
	}

	/**
	 * 用户设置推送
	 * @param context
	 */
	public void syncPushState(Context context) {
		// The preference defaults to true, so push stays on until false is stored. When on, the
		// agent is enabled if needed and started in both branches. When off, it is only disabled
		// if it is currently enabled.
		if(PrefsUtil.getBoolean(context, "isOpenpushShow",true)){//on
			if(!PushAgent.getInstance(context).isEnabled()){
				PushAgent.getInstance(context).enable();
				PushAgent.getInstance(context).onAppStart();
			}else{
				PushAgent.getInstance(context).onAppStart();
			}
		}else{//off
			if(PushAgent.getInstance(context).isEnabled()){
				PushAgent.getInstance(context).disable();
			}
		}
	}
	
	@Override
	public void onResume(Context context) {
		
	}

	@Override
	public void onPause(Context context) {
		
	}
	
	@Override
	public void onStop(Context context) {
		
	}
	
	@Override
	public void onDestroy(Context context) {
		
	}
}
