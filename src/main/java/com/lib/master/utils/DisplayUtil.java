/*
 * Converts density-independent values to pixels and reads the status bar height by reflection on a
 * platform resource class. If that lookup fails, the height comes back as 0.
 */
package com.lib.master.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class DisplayUtil {
	public static int dip2px( Context context, float dpValue ) {
		final float scale = context.getResources()
		        .getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5
		// + 0.5 = 5.0, which casts to 5.
		return ( int ) ( dpValue * scale + 0.5f );
	}
	
	
	public static int getStatusBarHeight(Context context) {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int resId = 0, statusBarHeight = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			resId = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(resId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}
}
