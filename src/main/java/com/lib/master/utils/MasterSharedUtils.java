package com.lib.master.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MasterSharedUtils {
	private static  SharedPreferences preferences = null;
	private static MasterSharedUtils appConfigPreference = null;
	private static  Object[] objects = new Object[0];
	private final static String PERFERENCE_NAME = "sdkTest";

	public static MasterSharedUtils getInstance(Context context) {
		if (appConfigPreference == null) {
			synchronized (objects) {
				appConfigPreference = new MasterSharedUtils();
			}
		}
		preferences = context.getSharedPreferences(PERFERENCE_NAME,
				Context.MODE_PRIVATE);
		return appConfigPreference;
	}

	
	public String getToken() {
		return preferences.getString("accessToken", "");
	}

	public void saveToken(String token) {
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("accessToken", token).commit();
	}
}
