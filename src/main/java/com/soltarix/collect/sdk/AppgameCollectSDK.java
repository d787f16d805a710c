/*
 * Turns each collected event into a signed JSON record on the calling thread and posts it to the
 * analytics URL on a single background thread. initSDK must run first: it stores the config, reads
 * the device info and refreshes the shared DeviceSnapshot, which collectData reads later. Failed
 * posts are only logged, so a caller never learns whether a record arrived.
 */
package com.soltarix.collect.sdk;

import android.content.Context;
import android.os.Bundle;

import com.soltarix.collect.api.CollectApi;
import com.soltarix.collect.config.UrlConfig;
import com.soltarix.collect.constant.AppgameCollectAction;
import com.soltarix.collect.exception.AppgameException;
import com.soltarix.collect.model.AppgameCollectSDKConfig;
import com.soltarix.collect.model.DeviceInfo;
import com.soltarix.collect.model.DeviceSnapshot;
import com.soltarix.collect.model.SignedRecord;
import com.soltarix.collect.util.DeviceUtil;
import com.soltarix.collect.util.SdkLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 数据采集SDK：每个事件生成一条签名记录，在后台线程提交到统计服务器
 */
public final class AppgameCollectSDK implements CollectApi {
	/**
	 * Milliseconds, used for both the connect and the read timeout, so one post can wait about 20
	 * seconds for each.
	 */
	private static final int TIME_OUT = 20000;
	private static AppgameCollectSDK instance;

	/**
	 * A single worker posts the records one at a time, in the order collectData queued them.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private AppgameCollectSDKConfig sdkConfig;
	private DeviceInfo deviceInfo;

	/**
	 * synchronized, so two threads calling at the same moment cannot create two instances.
	 */
	public static synchronized AppgameCollectSDK getInstance() {
		if (instance == null) {
			instance = new AppgameCollectSDK();
		}
		return instance;
	}

	@Override
	public void initSDK(Context context, AppgameCollectSDKConfig sdkConfig) {
		this.sdkConfig = sdkConfig;
		this.deviceInfo = DeviceUtil.getDeviceInfo(context);
		DeviceSnapshot.getInstance().refresh(context);
	}

	/**
	 * Throws AppgameException when initSDK has not run.
	 */
	@Override
	public void collectData(Context context, AppgameCollectAction action, Bundle data) throws AppgameException {
		// Only sdkConfig is checked; deviceInfo comes from the same initSDK call.
		if (sdkConfig == null) {
			throw new AppgameException();
		}
		SignedRecord record = new SignedRecord(context, action, data, deviceInfo, DeviceSnapshot.getInstance(),
				sdkConfig);
		// The JSON is built before it is queued, so the record reflects the device snapshot at
		// call time, not at the time it is posted.
		final String json = record.buildSignedJson();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				post(json);
			}
		});
	}

	private static void post(String json) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(UrlConfig.ANALYTICS_URL).openConnection();
			connection.setConnectTimeout(TIME_OUT);
			connection.setReadTimeout(TIME_OUT);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json");
			OutputStream out = connection.getOutputStream();
			out.write(json.getBytes(StandardCharsets.UTF_8));
			out.close();
			// Reading the response code waits for the server's reply, and any status, an error
			// status included, is only logged.
			SdkLog.debug("collect response: " + connection.getResponseCode());
			connection.disconnect();
		} catch (Exception e) {
			// Any failure, a timeout included, drops the record after one log line, and nothing
			// retries it.
			SdkLog.error("collect failed: " + e.toString());
		}
	}
}
