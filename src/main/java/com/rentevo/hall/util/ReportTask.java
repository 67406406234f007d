/*
 * Runnable queued on StatisticsManager's pool: it builds a DeviceInfo report from one entry,
 * uploads it, and prints any exception.
 */
package com.rentevo.hall.util;

import android.content.Context;

import com.rentevo.hall.model.DictEntry;

final class ReportTask implements Runnable {
	final Context context;
	final DictEntry model;

	ReportTask(Context context, DictEntry model) {
		super();
		this.context = context;
		this.model = model;
	}

	@Override
	public void run() {
		try {
			StatisticsManager.uploadO2OData(StatisticsManager.buildReport(context, model));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
