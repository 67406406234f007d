/*
 * Declares the five Context-based lifecycle callbacks that components implement, plus a shared log
 * tag taken from this interface's simple name.
 */
package com.welnelio.hall.core.component;

import android.content.Context;

/**
 * 生命周期接口
 *
 */
public interface ComponentLifecycle {  
	static final String COMPONENT_TAG = ComponentLifecycle.class.getSimpleName(); 
	
	public void onInstall(Context context);
	public void onResume(Context context);
	public void onPause(Context context);
	public void onStop(Context context);
	public void onDestroy(Context context);
}
