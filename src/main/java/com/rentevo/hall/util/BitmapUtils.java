/*
 * Bitmap helpers: captureScreen snapshots the activity's decor view and crops off a top and bottom
 * band, using a status-bar height stored in preferences; scaleBitmap resizes with a matrix;
 * downloadBitmap reads all of a URL's bytes into memory through copyStream and then decodes them.
 * The crop result is also kept in a static field between calls.
 */
package com.rentevo.hall.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class BitmapUtils {

	/**
	 * Holds the latest crop from captureScreen; it is static, so every caller shares it and it is
	 * kept after the method returns.
	 */
	private static Bitmap cachedBitmap;
	@SuppressLint("SdCardPath")
	String tempDirectory= "/mnt/sdcard/temp";

	public static Bitmap captureScreen(Activity activity) {
		View rootView = activity.getWindow().getDecorView();
		rootView.setDrawingCacheEnabled(true);
		rootView.buildDrawingCache();
		Bitmap bitmap = rootView.getDrawingCache();

		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// If the key is missing, 100 pixels is used.
		int statusBarHeight = PreferenceUtils.getInt(activity, "webViewStatusbarHeight", 100);
		int frameTop = rect.top;
		int yDeviation = statusBarHeight + frameTop;

		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		// Worked example: a stored height of 100 and a frame top of 50 give yDeviation 150. On a
		// 1920-pixel display the crop height is 1920 - 300 + 1 = 1621. After the next line the
		// crop starts at row 151, so it ends at row 1772.
		int height = activity.getWindowManager().getDefaultDisplay().getHeight() - 2 * yDeviation + 1;
		yDeviation += 1;// 屏幕起始坐标要加1
		try {
			cachedBitmap = Bitmap.createBitmap(bitmap, 0, yDeviation, width, height);
		} catch (Exception e) {
			e.printStackTrace();
		}// 去除状态栏

		// The crop is made before this call because destroying the cache releases the bitmap it
		// came from.
		rootView.destroyDrawingCache();

		return cachedBitmap;
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int widthNew, int heightNew) {
		int width = bitmap.getWidth(); // 获得当前图片的宽高
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix(); // 创建操作图片用的matrix
		// Width and height get separate factors, so aspect ratio is not kept. For example, 400x200
		// scaled to 100x100 uses factors 0.25 and 0.5.
		matrix.postScale((float) widthNew / width, (float) heightNew / height); // 缩放图片的动作

		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	public static Bitmap downloadBitmap(String url) {
		final int IO_BUFFER_SIZE = 1024;
		BufferedOutputStream out = null;
		BufferedInputStream in = null;
		Bitmap bitmap = null;
		try {
			final URL mURL = new URL(url);
			in = new BufferedInputStream(mURL.openStream(), IO_BUFFER_SIZE);

			final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			out = new BufferedOutputStream(dataStream, IO_BUFFER_SIZE);
			BitmapUtils.copyStream(in, out);
			// Flush pushes the last buffered bytes (fewer than 1024) into dataStream; without it,
			// toByteArray would miss that tail.
			out.flush();

			final byte[] data = dataStream.toByteArray();
			// decodeByteArray gives null when the bytes are not a supported image, and that null
			// is what is returned.
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bitmap;
	}

	private static void copyStream(InputStream is, OutputStream os) {
		final int bufferSize = 1024;
		try {
			byte[] bytes = new byte[bufferSize];
			while (true) {
				// A read may return fewer than 1024 bytes, so only count bytes are written; -1
				// means the end of the stream.
				int count = is.read(bytes, 0, bufferSize);
				if (count == -1) {
					break;
				}
				os.write(bytes, 0, count);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}


}
