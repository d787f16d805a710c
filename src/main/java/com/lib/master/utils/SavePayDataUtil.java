/*
 * Stores the fields of a MasterCpPayInfo in a private SharedPreferences file named after the
 * method string, and reads them back into a MasterCpPayData. savePayData writes each field under a
 * fixed key and getPayData reads the same keys, so a key added to one must be added to the other
 * with the same value type. Both methods refuse an empty method with a long toast, and getPayData
 * then returns null instead of an object.
 */
package com.lib.master.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.lib.master.model.MasterCpPayData;
import com.master.model.pay.MasterCpPayInfo;
import com.master.utils.LogUtil;

public class SavePayDataUtil {

	/** 从SharedPreferences获取数据 */
	public static MasterCpPayData getPayData(Context context, String method) {
		// Stays null only when method is empty, so callers must null-check the result.
		MasterCpPayData masterCpPayData = null;
		if (TextUtils.isEmpty(method)) {
			Toast.makeText(context, "方法名不能为空", Toast.LENGTH_LONG).show();
		} else {
			masterCpPayData = new MasterCpPayData();
			// The file name is the method string itself, so each method has its own store; reading
			// a name that was never saved yields an object full of defaults rather than null.
			SharedPreferences sharedPreferences = context.getSharedPreferences(method, Context.MODE_PRIVATE);
			masterCpPayData.setMethod(sharedPreferences.getString("method", null));
			masterCpPayData.setVipLevel(sharedPreferences.getString("vipLevel", null));
			masterCpPayData.setAmount(sharedPreferences.getString("amount", null));
			masterCpPayData.setAppName(sharedPreferences.getString("appName", null));
			masterCpPayData.setBalance(sharedPreferences.getString("balance", null));
			masterCpPayData.setZoneName(sharedPreferences.getString("zoneName", null));
			masterCpPayData.setZoneId(sharedPreferences.getString("zoneId", null));
			masterCpPayData.setTradeId(sharedPreferences.getString("tradeId", null));
			masterCpPayData.setUserId(sharedPreferences.getString("userId", null));
			masterCpPayData.setTerminalId(sharedPreferences.getString("terminalId", null));
			masterCpPayData.setRoleName(sharedPreferences.getString("roleName", null));
			masterCpPayData.setRoleId(sharedPreferences.getString("roleId", null));
			// Ints fall back to -1 and strings to null when the key is absent.
			masterCpPayData.setRatio(sharedPreferences.getInt("ratio", -1));
			masterCpPayData.setProductName(sharedPreferences.getString("productName", null));
			masterCpPayData.setProductId(sharedPreferences.getString("productId", null));
			masterCpPayData.setExtraData(sharedPreferences.getString("extraData", null));
			masterCpPayData.setDeveloperUrl(sharedPreferences.getString("developerUrl", null));
			masterCpPayData.setAppName(sharedPreferences.getString("appName", null));

			// count is the count argument given to savePayData. productCount is
			// payInfo.getCount(), so the two keys can differ.
			masterCpPayData.setCount(sharedPreferences.getInt("count", -1));
			masterCpPayData.setGameLevel(sharedPreferences.getString("gameLevel", null));
			masterCpPayData.setProductNameNoCount(sharedPreferences.getString("productNameNoCount", null));
			masterCpPayData.setProductCount(sharedPreferences.getInt("productCount", -1));

			LogUtil.e("支付提取数据：" + masterCpPayData.toString());
		}

		return masterCpPayData;

	}

	/** 将数据保存到SharedPreferences */
	public static void savePayData(Context context, String method, int count, MasterCpPayInfo payInfo) {
		if (TextUtils.isEmpty(method)) {
			Toast.makeText(context, "方法名不能为空", Toast.LENGTH_LONG).show();
		} else {
			// Same per-method file that getPayData reads; every key is rewritten on each save, so
			// a second save under the same name replaces all the earlier values.
			SharedPreferences sharedPreferences = context.getSharedPreferences(method, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("method", method);
			// payInfo and its getCpUserInfo() result must be non-null, or a NullPointerException
			// is thrown before anything is committed.
			editor.putString("roleName", payInfo.getCpUserInfo().getRoleName());
			editor.putString("roleId", payInfo.getCpUserInfo().getRoleId());
			editor.putInt("count", count);
			editor.putString("userId", payInfo.getCpUserInfo().getUserId());

			editor.putString("gameLevel", payInfo.getCpUserInfo().getGameLevel());
			editor.putString("vipLevel", payInfo.getCpUserInfo().getVipLevel());
			editor.putString("balance", payInfo.getCpUserInfo().getBalance());
			editor.putString("tradeId", payInfo.getTradeId());
			editor.putString("developerUrl", payInfo.getDeveloperUrl());
			editor.putString("amount", payInfo.getAmount());
			// ratio is stored as an int, matching the getInt read in getPayData with its -1
			// default.
			editor.putInt("ratio", payInfo.getRatio());
			editor.putString("productName", payInfo.getProductName());
			editor.putString("productId", payInfo.getProductId());
			editor.putString("appName", payInfo.getAppName());
			editor.putString("zoneId", payInfo.getZoneId());
			editor.putString("zoneName", payInfo.getZoneName());
			editor.putString("terminalId", payInfo.getTerminalId());

			editor.putString("productNameNoCount", payInfo.getProductNameNoCount());
			editor.putInt("productCount", payInfo.getCount());
			editor.putString("extraData", payInfo.getExtraData());

			// commit writes synchronously and returns whether the write succeeded.
			editor.commit();

			// The logged true or false comes from a second commit on the same editor, not from the
			// one above.
			LogUtil.e("提交数据成功：" + editor.commit());
		}
	}

}
