/*
 * Reacts to DownloadManager completion broadcasts, but only for the id stored in the owner's
 * downloadId. On a match it builds an ACTION_VIEW intent with the APK MIME type and the URI
 * DownloadManager gives for that id. It launches that intent only while ActivityStack reports the
 * context alive. It then always calls the owner's unregisterReceiver, so at most one matching
 * completion is handled.
 */
package com.rentevo.hall.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welnelio.hall.core.ActivityStack;
import com.welnelio.hall.core.utils.LogUtil;

class DownloadCompleteReceiver extends BroadcastReceiver {
			final ApkDownloader owner;
			
			DownloadCompleteReceiver(ApkDownloader owner){
				this.owner = owner;
			}
			@Override
			public void onReceive(Context context, Intent intent) {
				// Completion broadcasts for other downloads fail this check and are ignored.
				if (intent.getAction().equals(
						DownloadManager.ACTION_DOWNLOAD_COMPLETE) && intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, -1) == owner.downloadId) {
					Intent installIntent = new Intent();
					// NEW_TASK lets startActivity succeed when the receiving context is not an
					// Activity.
					installIntent
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					installIntent.setAction(Intent.ACTION_VIEW);
					long dowmloadApkId = intent.getLongExtra(
							DownloadManager.EXTRA_DOWNLOAD_ID, -1);
					installIntent
							.setDataAndType(
									owner.downloadManager.getUriForDownloadedFile(dowmloadApkId),
									"application/vnd.android.package-archive");
					// If the context is no longer alive, the install is skipped, but unregistering
					// below still happens.
					if(ActivityStack.isActivityAlive(context)){
						try {
							context.startActivity(installIntent);
						} catch (Exception e) {
							LogUtil.error("Test", "excute install occur error : " + e.getMessage());
							e.printStackTrace();
						}
					}
					owner.unregisterReceiver();

				}
			}
		}
