/*
 * Collects device details for DeviceInfo from the telephony, connectivity and settings services
 * and from Build constants. getDeviceInfo combines the private helpers into a DeviceInfo and
 * queries the services again on each call. getCustomServiceDevice reads a system property through
 * a getprop child process and falls back to the manufacturer name.
 */
package com.soltarix.collect.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.soltarix.collect.model.DeviceInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.UUID;

/**
 * 设备信息获取
 * 
 */
public final class DeviceUtil {

	/**
	 * 返回手机型号
	 */
	private static String getModel() {
		return Build.MODEL;
	}

	/**
	 * 返回设备ID
	 */
	private static String getImei(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId;
		// TextUtils.isEmpty also treats null as empty, so a null device ID becomes "".
		if (!TextUtils.isEmpty(telephonyManager.getDeviceId())) {
			deviceId = telephonyManager.getDeviceId();
		} else {
			deviceId = "";
		}
		return deviceId;
	}


	/**
	 * 获取设备uuid
	 */
	private static String getDeviceUuid(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Prefixing with "" turns a null result into the text "null", so hashCode never sees null.
		String tmDevice = "" + tm.getDeviceId();
		String tmSerial = "" + tm.getSimSerialNumber();
		String androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		// The same three strings always produce the same UUID, so the value stays stable across
		// calls on one device.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		return deviceUuid.toString();
	}
	
	/**
	 * 获取系统版本
	 */
	private static String getOsRelease() {
		return Build.VERSION.RELEASE;	
	}
	
	/**
	 * 获取运营商
	 */
	private static String getCarrierName(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// With no subscriber ID available, the method returns null. CollectRecord then leaves
		// "carrier" out of the JSON.
		String imsi = telephonyManager.getSubscriberId();
		if (imsi != null) {
			// Only the listed prefixes map to a carrier name; any other prefix falls through to
			// null.
			if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
				return "中国移动";
			} else if (imsi.startsWith("46001")) {
				return "中国联通";
			} else if (imsi.startsWith("46003")) {
				return "中国电信";
			}
		}
		return null;
	}
	
	/**
	 * 获取网络类型
	 */
	private static String getNetworkType(Context context) {
		String strNetworkType = "";
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		if (networkInfo == null) {
			// The literal text "null" marks no active network, which differs from the "" returned
			// for unlisted types.
			strNetworkType = "null";
		} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			strNetworkType = "wifi";
		} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			// Mobile subtypes not listed below, and non-WiFi, non-mobile network types, leave the
			// result as "".
			int netType = networkInfo.getSubtype();
			if (netType == TelephonyManager.NETWORK_TYPE_GPRS || netType == TelephonyManager.NETWORK_TYPE_EDGE
					|| netType == TelephonyManager.NETWORK_TYPE_CDMA) {
				strNetworkType = "2g";
			} else if (netType == TelephonyManager.NETWORK_TYPE_HSDPA
					|| netType == TelephonyManager.NETWORK_TYPE_EVDO_A
					|| netType == TelephonyManager.NETWORK_TYPE_UMTS
					|| netType == TelephonyManager.NETWORK_TYPE_EVDO_0
					|| netType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
				strNetworkType = "3g";
			} else if (netType == TelephonyManager.NETWORK_TYPE_LTE) {
				strNetworkType = "4g";
			}
		}
		return strNetworkType;
	}
	
	/**
	 * 采集所需的设备信息
	 */
	public static DeviceInfo getDeviceInfo(Context context) {
		// The arguments are, in order: OS name, release, derived UUID, IMEI, carrier and network
		// type.
		return new DeviceInfo("android", getOsRelease(), getDeviceUuid(context), getImei(context),
				getCarrierName(context), getNetworkType(context));
	}

	/**
	 * 读取系统属性 apps.customerservice.device，为空时返回厂商名称
	 */
	public static final String getCustomServiceDevice() {
		Process process = null;
		String channelKey = "";
		try {
			// Only the first line of getprop's output is read.
			process = Runtime.getRuntime().exec(
					"getprop apps.customerservice.device");
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
			channelKey = bufferedReader.readLine();
			// Empty output makes readLine return null, and toUpperCase then throws. The catch
			// leaves channelKey null, so the manufacturer fallback below applies.
			channelKey = channelKey.toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != process) {
				try {
					// Throws IllegalThreadStateException while the child is still running. That
					// exception is ignored so that destroy still runs.
					process.exitValue();
				} catch (IllegalThreadStateException e) {
				}
				// Also runs when readLine gave null, so the child and its streams are released.
				process.destroy();
			}
		}
		if (TextUtils.isEmpty(channelKey))
			channelKey = Build.MANUFACTURER;
		// The result is always upper case; for example, a manufacturer "acme" gives "ACME".
		return channelKey.toUpperCase();
	}

}
