/*
 * Catches uncaught exceptions on any thread, stores a timestamped stack trace in SdkPreferences
 * and ends the process; the stored report is then sent on the next start. init must run first to
 * record the context and chain the previous default handler. uncaughtException then calls
 * handleException, which shows a toast on its own thread and writes the report, and
 * reportUnknownCrash later submits and clears it.
 */
package com.master.core;

import android.content.Context;
import android.text.TextUtils;

import com.master.api.MasterBaseSDK;
import com.master.model.MasterDeviceInfo;
import com.master.model.MasterLogTrackInfo;
import com.master.model.MasterSDKConfigInfo;
import com.master.utils.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未知异常收集器，为单例模式，使用该收集器时只需调用CrashReporter.getInstance().init即可
 * 当发生异常时该收集器会获取异常信息并保存在SharedPreferences中，时机允许时再提交
 *
 *
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {

	private static CrashReporter instance;

	Context context;
	private MasterDeviceInfo deviceInfo;
	private MasterSDKConfigInfo sdkConfigInfo;
	private Thread.UncaughtExceptionHandler defaultHandler;

	/**
	 * 获取单例collector实例
	 * 
	 * @return
	 */
	public static CrashReporter getInstance() {
		// Lazily created on first call; init, not the constructor, installs it as the handler.
		if (instance == null) {
			instance = new CrashReporter();
		}
		return instance;
	}

	/**
	 * 构造未知异常提交所需的数据
	 * 
	 * @param throwable
	 *            异常类
	 * @return 提交所需的数据
	 */
	private static String buildCrashReport(Throwable throwable) {
		StringWriter stackTraceWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stackTraceWriter);
		throwable.printStackTrace(printWriter);
		Throwable cause = throwable.getCause();
		// Each cause in the chain is also printed into the same writer.
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String stackTrace = stackTraceWriter.toString();
		// Seconds since the epoch. A report reads like '1000' followed by the run of @ signs and
		// then the trace text, with the @ run as the separator.
		String exTime = String.valueOf(System.currentTimeMillis() / 1000);
		StringBuffer dataBuffer = new StringBuffer();
		dataBuffer.append(exTime).append("@@@@@@@@@");
		dataBuffer.append(stackTrace);

		return dataBuffer.toString();
	}

	/**
	 * 检测本地未上传的未知异常
	 * 
	 * @param context
	 * @param sdk
	 */
	public static void reportUnknownCrash(Context context,
			MasterBaseSDK sdk) {
		LogUtil.i("开始检测本地未知异常");
		SdkPreferences preferences = SdkPreferences.getInstance(context);
		String crashInfo = preferences.getCrashReport();
		// An empty string means nothing is pending, since the report is blanked after submission.
		if (TextUtils.isEmpty(crashInfo)) {
            LogUtil.i("crashInfo为空");
        } else {
            LogUtil.i("提交未知异常");
            MasterLogTrackInfo.getInstance(context, sdk, "unknownCrash", crashInfo, null).commit();
            SdkPreferences.getInstance(context).setCrashReport("");
        }
	}

	/**
	 * 收集器初始化方法
	 * 
	 * @param context
	 * @param configInfo
	 * @param deviceInfo
	 */
	public final void init(Context context, MasterSDKConfigInfo configInfo,
			MasterDeviceInfo deviceInfo) {
		this.context = context;
		this.sdkConfigInfo = configInfo;
		this.deviceInfo = deviceInfo;

		// The previous handler is saved so uncaughtException can fall back to it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 保存异常信息
	 * 
	 * @param ex
	 *            异常类
	 * @return
	 */
	private boolean handleException(Throwable ex) {
		// Returning false for a null exception is the only path that hands it to the saved default
		// handler.
		if (ex == null) {
			return false;
		}

		new  CrashToastThread(this).start();

		String crashReport = buildCrashReport(ex);
		LogUtil.e("未知异常:" + crashReport);
		SdkPreferences.getInstance(context).setCrashReport(crashReport);
		return true;
	}

	/*
	 * uncaughtException (Thread thread, Throwable ex) Method for the interface
	 * Thread.UncaughtExceptionHandler used to intercept all uncatched
	 * exceptions.
	 */
	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		// For any non-null exception the report has been saved. The thread then sleeps 2000 ms so
		// the toast can show before System.exit(0) ends the process.
		if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException ex1) {
            }
            System.exit(0);
        }
	}
}
