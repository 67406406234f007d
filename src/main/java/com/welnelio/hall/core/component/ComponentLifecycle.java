package com.welnelio.hall.core.component;

import android.content.Context;

/**
 * 生命周期接口
 *
 */
public interface ComponentLifecycle {  
	static final String COMPONENT_TAG = ComponentLifecycle.class.getSimpleName(); 
	
	public void onInstall2(Context context);
	public void onResume2(Context context);
	public void onPause2(Context context);
	public void onStop2(Context context);
	public void onDestroy2(Context context);
}
