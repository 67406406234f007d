/*
 * Load-state listener that also receives WebView page progress updates.
 */
package com.welnelio.hall.core.web;

import com.welnelio.hall.core.view.LoadStateListener;

public interface ProgressListener extends LoadStateListener{
	void updateProgress(int newProgress);
}
