/*
 * Saves a snapshot of a game action and a sub-user profile, plus two MasterConfig flags, into a
 * private SharedPreferences file named after the method string, and rebuilds it as a
 * MasterSaveData. An empty method name shows a long toast; getSaveData then returns null and
 * saveData writes nothing.
 */
package com.lib.master.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.lib.master.model.MasterSaveData;
import com.master.contacts.MasterGameAction;
import com.master.model.MasterConfig;
import com.master.model.user.MasterPlatformSubUserInfo;
import com.master.utils.LogUtil;

/**
 * This uses the same one-file-per-method scheme as SavePayDataUtil. Key names and value types must
 * match between saveData and getSaveData.
 */
public class SharedPreferencesUtil {

	/** 从SharedPreferences获取数据 */
	public static MasterSaveData getSaveData(Context context, String method) {
		// Returned as null only for an empty method; otherwise a populated object is returned even
		// if nothing was ever saved under that name.
		MasterSaveData masterSaveData = null;
		if (TextUtils.isEmpty(method)) {
			Toast.makeText(context, "方法名不能为空", Toast.LENGTH_LONG).show();
		} else {
			masterSaveData = new MasterSaveData();
			SharedPreferences sharedPreferences = context.getSharedPreferences(method, Context.MODE_PRIVATE);
			masterSaveData.setAction(sharedPreferences.getString("action", null));
			// Missing int and long keys read as -1, and missing strings as null.
			masterSaveData.setCount(sharedPreferences.getInt("count", -1));
			masterSaveData.setProfessionId(sharedPreferences.getInt("professionId", -1));
			masterSaveData.setProfession(sharedPreferences.getString("profession", null));
			masterSaveData.setGuildName(sharedPreferences.getString("guildName", null));
			masterSaveData.setGuildId(sharedPreferences.getInt("guildId", -1));
			masterSaveData.setGuildTitleId(sharedPreferences.getInt("guildTitleId", -1));
			masterSaveData.setGuildTitleName(sharedPreferences.getString("guildTitleName", null));
			masterSaveData.setGender(sharedPreferences.getString("gender", null));
			masterSaveData.setUserId(sharedPreferences.getString("userId", null));
			masterSaveData.setRoleName(sharedPreferences.getString("roleName", null));
			masterSaveData.setRoleCTime(sharedPreferences.getLong("roleCTime", -1));
			masterSaveData.setRoleId(sharedPreferences.getString("roleId", null));
			masterSaveData.setGameLevel(sharedPreferences.getString("gameLevel", null));
			masterSaveData.setZoneId(sharedPreferences.getInt("zoneId", -1));
			masterSaveData.setZoneName(sharedPreferences.getString("zoneName", null));
			masterSaveData.setVipLevel(sharedPreferences.getString("vipLevel", null));
			masterSaveData.setFriend(sharedPreferences.getString("friend", null));
			masterSaveData.setMethod(sharedPreferences.getString("method", null));
			// Both booleans default to true when absent, so a store that was never saved reports
			// landscape and debug as on.
			masterSaveData.setScreen(sharedPreferences.getBoolean("screen", true));
			masterSaveData.setDebug(sharedPreferences.getBoolean("debug", true));
			LogUtil.e("提取数据：" + masterSaveData.toString());
		}

		return masterSaveData;

	}

	/** 将数据保存到SharedPreferences */
	public static void saveData(Context context, String method, int count, MasterGameAction action,
			MasterPlatformSubUserInfo userInfo) {
		if (TextUtils.isEmpty(method)) {
			Toast.makeText(context, "方法名不能为空", Toast.LENGTH_LONG).show();
		} else {
			// userInfo must be non-null; a NullPointerException from any getter stops the save
			// before commit, so the file keeps its earlier contents.
			SharedPreferences sharedPreferences = context.getSharedPreferences(method, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("method", method);
			// action must be non-null; its toString() form is stored, and getSaveData hands it
			// back as a plain String, not a MasterGameAction.
			editor.putString("action", action.toString());
			editor.putInt("count", count);
			editor.putInt("professionId", userInfo.getProfessionId());
			editor.putString("profession", userInfo.getProfession());
			editor.putString("guildName", userInfo.getGuildName());
			editor.putInt("guildId", userInfo.getGuildId());
			editor.putInt("guildTitleId", userInfo.getGuildTitleId());
			editor.putString("guildTitleName", userInfo.getGuildTitleName());
			editor.putString("gender", userInfo.getGender());
			editor.putString("userId", userInfo.getUserId());
			editor.putString("roleName", userInfo.getRoleName());
			editor.putString("roleId", userInfo.getRoleId());
			editor.putString("gameLevel", userInfo.getGameLevel());
			editor.putInt("zoneId", userInfo.getZoneId());
			editor.putString("zoneName", userInfo.getZoneName());
			editor.putLong("roleCTime", userInfo.getRoleCTime());
			editor.putString("vipLevel", userInfo.getVipLevel());
			// Stores the single string built by buildQihoo360FriendList rather than a list.
			editor.putString("friend", userInfo.buildQihoo360FriendList());

			// Each flag reads a freshly constructed MasterConfig, so the stored values are
			// whatever a new instance reports at save time.
			editor.putBoolean("screen", new MasterConfig().isLandscape());
			editor.putBoolean("debug", new MasterConfig().isDebug());

			editor.commit();

			// commit is called a second time here, and that result is what gets logged.
			LogUtil.e("提交数据成功：" + editor.commit());
		}
	}

}
