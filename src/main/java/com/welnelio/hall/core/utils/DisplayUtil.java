/*
 * Caches screen width, height and density in static fields and loads them from the context's
 * display metrics when first needed; zero marks a value not yet loaded.
 */
package com.welnelio.hall.core.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 功能：屏幕尺寸与密度工具类
 */
public class DisplayUtil {
	
	public static int screenWidth = 0;  

	public static int screenHeight = 0;  

	public static float density = 0;  



	/**
	 * Refreshes all three fields together. The getters call this only while their own field is
	 * still zero, so a later change such as rotation is seen only after another call here.
	 */
	public static DisplayMetrics updateDisplayMetrics(Context context) {  

		// With a null context the fields keep their values, so a getter can still return 0.
		if(context == null){
			return null;
		}

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();  


		screenWidth = metrics.widthPixels;  

		screenHeight = metrics.heightPixels;  

		density = metrics.density;  

		return metrics;  

	}  



	public static int getScreenWidth(Context context) {  

		if (screenWidth <= 0) {
			updateDisplayMetrics(context);
		}

		return screenWidth;
	}  



	public static int getScreenHeight(Context context) {  

		if (screenHeight <= 0) {

			updateDisplayMetrics(context);

		}


		return screenHeight;

	}  

	public static float getDensity(Context context) {  

		if (density <= 0) {

			updateDisplayMetrics(context);

		}

		return density;

	}  



	public static int dpToPx(Context context, float dp) {  

		// Adding 0.5 before truncating rounds the result: density 1.5 and 7 dp give 10.5 + 0.5 =
		// 11 px.
		return (int) (getDensity(context) * dp + 0.5f);

	}  



	public static int pxToDp(Context context, float px) {

		return (int) (px / getDensity(context) + 0.5f);

	}  

}
