package com.rentevo.hall.util;

/**
 * Each method stands for one card state event, so an implementation must handle all five.
 */
public interface SimStateCallback {
	/** sim is ready */
	void onSimReady();
	
	/** sim was removed */
	void onSimRemoved();
	
	/** sim have any error */
	void onSimError();
	
	/** sim absent */
	void onSimAbsent();
	
	/** sim was changed */
	void onSimChanged();
}
