/*
 * Downloads an APK through the system DownloadManager and hands it to the package installer once
 * it finishes. startDownload registers a DownloadCompleteReceiver, enqueues the request and keeps
 * the returned id in downloadId. The receiver compares each completion broadcast against
 * downloadId, starts the install and then calls unregisterReceiver. queryDownloadProgress reads
 * byte counts and status for an id from the same downloadManager field, so startDownload must run
 * first.
 */
package com.rentevo.hall.util;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import com.welnelio.hall.core.utils.CursorUtil;

import java.io.File;

public class ApkDownloader {
	private Context context;
	private BroadcastReceiver receiver;
	/**
	 * -1 until startDownload enqueues; DownloadCompleteReceiver compares broadcast ids against
	 * this value.
	 */
	long downloadId = -1;
	/**
	 * Set only in startDownload and null until then; queryDownloadProgress and
	 * DownloadCompleteReceiver both call through it.
	 */
	@SuppressLint("NewApi")
	DownloadManager downloadManager;
	private Handler handler;
	private DownloadObserver downloadObserver;

	public ApkDownloader(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	@SuppressLint("NewApi")
	public void startDownload(String downloadUrl) {
		/*
		 * 注册广播接收器，当下载完成时自动安装
		 */
		receiver = new DownloadCompleteReceiver(this);
		// Registered on the given context; unregisterReceiver removes both this receiver and the
		// content observer registered below.
		context.registerReceiver(receiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		/*
		 * 创建下载请求
		 */
		downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		downloadObserver = new DownloadObserver(handler);

		DownloadManager.Request request = new DownloadManager.Request(
				Uri.parse(downloadUrl));
		// 建立外部存储目录
		ensureDirectory("114cm");
		request.allowScanningByMediaScanner();
		// The file is written to this app's external files directory, with a fixed subfolder and
		// file name.
		request.setDestinationInExternalFilesDir(context, "114cm", "114cm.apk");
		// Notification visibility is only set on API 11 and newer.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		}
		request.setTitle("示例应用下载中");
		request.setMimeType("application/vnd.android.package-archive");
		// The id returned by enqueue is what the receiver and queryDownloadProgress match against.
		downloadId = downloadManager.enqueue(request);
		context.getContentResolver().registerContentObserver(
				Uri.parse("content://downloads/my_downloads"), true,
				downloadObserver);
	}

	/**
	 * Both calls sit in one try, so if unregistering the receiver throws, the exception is printed
	 * and the content observer stays registered.
	 */
	public void unregisterReceiver() {
		try {
			if (context != null) {
				context.unregisterReceiver(receiver);
				context.getContentResolver().unregisterContentObserver(downloadObserver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true when the directory already exists, otherwise whether mkdirs created it.
	 */
	private boolean ensureDirectory(String name) {
		File pubdocdir = Environment.getExternalStoragePublicDirectory(name);
		if (pubdocdir.exists() && pubdocdir.isDirectory())
			return true;
		else
			return pubdocdir.mkdirs();
	}

	public class DownloadObserver extends ContentObserver {
		Handler handler;

		public DownloadObserver(Handler handler) {
			super(handler);
			this.handler = handler;
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
		}

	}

	@SuppressWarnings("unused")
	private void reportProgress(Handler handler) {
		int[] values = queryDownloadProgress(downloadId);
		handler.sendMessage(handler.obtainMessage(0, values[0], values[1],
				values[2]));
	}

	/**
	 * @return {downloaded, total, status}
	 */
	public int[] queryDownloadProgress(long id) {
		// These defaults are returned unchanged when no row matches the id or a required column is
		// missing.
		int[] ret = new int[] { -1, -1, 0 };
		DownloadManager.Query query = new DownloadManager.Query()
				.setFilterById(id);
		Cursor cursor = null;
		try {
			cursor = downloadManager.query(query);
			// Filtering by a single id yields at most one row, so only the first is read.
			if (cursor != null && cursor.moveToFirst()) {
				ret[0] = cursor.getInt(cursor
						.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				ret[1] = cursor.getInt(cursor
						.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				ret[2] = cursor.getInt(cursor
						.getColumnIndex(DownloadManager.COLUMN_STATUS));
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} finally {
			// Runs whether the query succeeds or throws, so the cursor is released on every path.
			CursorUtil.close(cursor);
		}
		return ret;
	}
}
