/*
 * Two callbacks that mark when loading starts and when it ends.
 */
package com.welnelio.hall.core.view;

/**
 * @title 加载中状态监听器
 */
public interface LoadStateListener {

	public void onLoadStart();
	public void onLoadEnd();
}
