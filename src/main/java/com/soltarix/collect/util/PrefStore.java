/*
 * Static accessors over one private preferences file that caches account, uid and server ID
 * between records. getInstance must be called first with a Context, because it binds the static
 * prefs used by every get and put and rebinds it on each call. Getters return "" for unset keys.
 * put commits synchronously and ignores the result.
 */
package com.soltarix.collect.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 数据缓存
 * 
 */
public final class PrefStore {
		
	private Context context;
	private static final String PREF_NAME = "collectSDK";
	
	private static final String ACCOUNT_KEY = "account";
	private static final String UID_KEY = "u_id";
	private static final String SERVER_ID_KEY = "server_id";

	private static Object[] lock = new Object[0];
	
	private static PrefStore instance = null;
	
	private static SharedPreferences prefs = null;

	private PrefStore(Context context) {
		this.context = context;
	}

	public static PrefStore getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				instance = new PrefStore(context);
			}	
		}
		prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return instance;
	}
	
	public static String getAccount() {
		return get(ACCOUNT_KEY, "");
	}
	
	public static void setAccount(String account) {
		put(ACCOUNT_KEY, account);
	}
	
	
	private static void put(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}	
	
	public static String getUid() {
		return get(UID_KEY, "");
	}
	
	private static String get(String k, String def) {
		return prefs.getString(k, def);
	}
	
	public static void setUid(String uid) {
		put(UID_KEY, uid);
	}
	
	public static String getServerId() {
		return get(SERVER_ID_KEY, "");
	}
	
	public static void setServerId(String serverId) {
		put(SERVER_ID_KEY, serverId);
	}
	
}
