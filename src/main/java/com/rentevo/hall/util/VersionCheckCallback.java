/*
 * Receives the version-check reply as a Reporter and parses it into the owner's updateInfo. When
 * the parsed version string, read as an int, is greater than requiredVersion, it sends message 1
 * to the owner's handler. recordError does nothing, so a failed check produces no message.
 */
package com.rentevo.hall.util;

import com.welnelio.hall.core.network.volley.report.Reporter;

class VersionCheckCallback implements Reporter{
	final UpdateChecker owner;
	final int requiredVersion;
	
	VersionCheckCallback(UpdateChecker owner, int requiredVersion){
		this.owner = owner;
		this.requiredVersion = requiredVersion;
	}
	
	@Override
	public void recordValue(String key, Object value) {
		if(value != null){
			// updateInfo is replaced even when parsing yields null, which clears any earlier
			// result.
			owner.updateInfo = owner.parseJson(value.toString());
			if(owner.updateInfo != null){
				String serverVersion = owner.updateInfo.getVersion();
				// 服务端版本较新时通知显示更新提示
				if(serverVersion != null  && Integer.parseInt(serverVersion) > requiredVersion){
					owner.handler.sendEmptyMessage(1);
				}
			}
		}
	}

	@Override
	public void recordError(String key, int code, String message) {
		
	}

}
