/*
 * Keeps the access token in a private SharedPreferences file behind a shared singleton. Every
 * getInstance call rebinds the static preferences to the file of the context it is given.
 */
package com.lib.master.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MasterSharedUtils {
	private static  SharedPreferences preferences = null;
	private static MasterSharedUtils instance = null;
	private static  Object[] objects = new Object[0];
	private final static String PREFERENCE_NAME = "sdkTest";

	public static MasterSharedUtils getInstance(Context context) {
		if (instance == null) {
			synchronized (objects) {
				instance = new MasterSharedUtils();
			}
		}
		preferences = context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		return instance;
	}

	
	public String getToken() {
		return preferences.getString("accessToken", "");
	}

	public void saveToken(String token) {
		SharedPreferences.Editor edit = preferences.edit();
		// commit writes synchronously and returns only after the value is stored.
		edit.putString("accessToken", token).commit();
	}
}
