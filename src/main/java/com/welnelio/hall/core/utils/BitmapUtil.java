/*
 * Crops a bitmap to a square and encodes it as JPEG bytes in memory, optionally recycling the
 * source bitmap.
 */
package com.welnelio.hall.core.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

/*
 * 功能：Bitmap操作的工具类
 */
public class BitmapUtil {
	/**
	 * @功能 将Bitmap裁成正方形并压缩为JPEG字节数组
	 * @param bitmap
	 * @param recyle 是否回收原图
	 * @return
	 */
	public static byte[] compressBitmapToJpeg(Bitmap bitmap, boolean recyle) {
		// The side is the shorter dimension, so a 640x480 bitmap gives a 480x480 square.
		int dst_w, dst_h;
		if (bitmap.getHeight() > bitmap.getWidth()) {
			dst_w = bitmap.getWidth();
			dst_h = bitmap.getWidth();
		} else {
			dst_w = bitmap.getHeight();
			dst_h = bitmap.getHeight();
		}
		Bitmap output = Bitmap.createBitmap(dst_w, dst_h, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(output);
		// Both rects start at 0,0, so the top-left square is copied without scaling, and the
		// RGB_565 output has no alpha channel.
		canvas.drawBitmap(bitmap, new Rect(0, 0, dst_w, dst_h), new Rect(0, 0, dst_w, dst_h), null);
		// Recycling comes only after drawing, because the source pixels are still read during the
		// copy.
		if (recyle) {
			bitmap.recycle();
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		output.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		output.recycle();
		byte[] data = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
		}
		return data;
	}
}
