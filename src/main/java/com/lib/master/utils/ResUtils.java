/*
 * Inflates layouts and reads strings from the resource APK by id. Every call builds a fresh
 * ResApkUtil and Resources.
 */
package com.lib.master.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;

import com.lib.master.constance.Constance;

public class ResUtils {

	public static View getContentView(Context context, int resId) {
		ResApkUtil apkUtil = new ResApkUtil(context, Constance.RES_APK_NAME);
		Resources resources = apkUtil.getUnInstalledResource();
		// resId must be an id from the APK's own R class, such as one returned by getIdsFromType,
		// not an id from the host app.
		XmlResourceParser layout = resources.getLayout(resId);
		return LayoutInflater.from(context).inflate(layout,null);
	}
	
	public static String getString(Context context,int resId) {
		ResApkUtil apkUtil = new ResApkUtil(context, Constance.RES_APK_NAME);
		Resources resources = apkUtil.getUnInstalledResource();
		return resources.getString(resId);
	}

}
