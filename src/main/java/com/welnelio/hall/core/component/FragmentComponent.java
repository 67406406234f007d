/*
 * Adds BaseFragment overloads to the Context lifecycle, so an implementing component provides both
 * sets and each host calls the matching one.
 */
package com.welnelio.hall.core.component;

import com.welnelio.hall.core.fragment.BaseFragment;

public interface FragmentComponent extends ComponentLifecycle {  
	public void onInstall(BaseFragment instance);
	public void onResume(BaseFragment instance);
	public void onPause(BaseFragment instance);
	public void onStop(BaseFragment instance);
	public void onDestroy(BaseFragment instance);
}
