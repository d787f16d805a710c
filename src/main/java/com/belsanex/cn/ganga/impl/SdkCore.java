/*
 * Dispatcher behind SFOnlineHelper: a lazily created singleton that wraps each request in a task
 * object and runs it through runOnUi, and that is also the IUserListener the channel reports login
 * and logout to. The channel comes from SdkInitializer and is cast on each use to IUserSdk,
 * IPaySdk, IGameSdk or IExitSdk, so it must implement every interface a reached call needs.
 * Callbacks rely on two shared fields: loginListener, set by setLoginListener, and uiActivity,
 * bound by initSdkUi and cleared by release.
 */
package com.belsanex.cn.ganga.impl;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belsanex.cn.ganga.base.IExitSdk;
import com.belsanex.cn.ganga.base.IGameSdk;
import com.belsanex.cn.ganga.base.IPaySdk;
import com.belsanex.cn.ganga.base.IUserListener;
import com.belsanex.cn.ganga.base.IUserSdk;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.common.SdkInitializer;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

/**
 * Runs each channel call as a task on the UI thread, and is the user listener the channel calls
 * back: its login and logout results go to the game's SFOnlineLoginListener on the UI thread of
 * the activity bound by initSdkUi.
 */
public final class SdkCore implements IUserListener {
	/**
	 * Tag for the warning deliver logs.
	 */
	final String TAG = "SFOnline";

	/**
	 * Created on the first getInstance call, which is synchronized so two threads cannot create
	 * two cores.
	 */
	private static SdkCore instance;

	/**
	 * The login task is the one built with this holder instead of the core itself.
	 */
	private final SdkHolder holder = new SdkHolder(this);
	/**
	 * While null, deliver drops every login, failure and logout result with a warning.
	 */
	private SFOnlineLoginListener loginListener;
	/**
	 * Null before initSdkUi and after release; deliver then hands null to runOnUi, which, not
	 * seeing an Activity, runs the callback inline on the main thread or posts it there.
	 */
	private Activity uiActivity;

	public static synchronized SdkCore getInstance() {
		if (instance == null) {
			instance = new SdkCore();
		}
		return instance;
	}

	/**
	 * Each getter returns the same cached channel object cast to its interface; a channel lacking
	 * that interface throws ClassCastException at the call.
	 */
	static IUserSdk getUserSdk(SdkCore core, Context context) {
		return (IUserSdk) SdkInitializer.init(context);
	}

	static IPaySdk getPaySdk(SdkCore core, Context context) {
		return (IPaySdk) SdkInitializer.init(context);
	}

	static IGameSdk getGameSdk(SdkCore core, Context context) {
		return (IGameSdk) SdkInitializer.init(context);
	}

	static IExitSdk getExitSdk(SdkCore core, Context context) {
		return (IExitSdk) SdkInitializer.init(context);
	}

	/**
	 * Init needs a network. Without one the listener is told "fail" here and true is returned,
	 * so InitTask does not answer it again.
	 */
	boolean initOnline(Context context, SFOnlineInitListener listener) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager, no active network, or one not connected all count as
		// offline.
		NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			listener.onResponse("fail", "network unavailable");
			return true;
		}
		return false;
	}

	/** Binds the activity whose UI thread delivers the channel's callbacks. */
	void initSdkUi(Activity activity) {
		uiActivity = activity;
	}

	/** Unbinds the activity when it is destroyed. */
	void release(Activity activity) {
		// Compared by identity, so destroying an activity other than the bound one keeps the
		// binding.
		if (uiActivity == activity) {
			uiActivity = null;
		}
	}

	/**
	 * Not dispatched to the UI thread; the new listener takes effect for results delivered after
	 * this call.
	 */
	public void setLoginListener(SFOnlineLoginListener listener) {
		loginListener = listener;
	}

	public void init(Activity activity, SFOnlineInitListener listener) {
		// runOnUiThread runs the task at once when called on the UI thread and posts it to the
		// main looper otherwise.
		runOnUi(activity, new InitTask(this, activity, listener));
	}

	public void create(Activity activity) {
		runOnUi(activity, new CreateTask(this, activity));
	}

	public void login(Activity activity, Object param) {
		runOnUi(activity, new LoginTask(holder, activity, param));
	}

	public void logout(Activity activity, Object param) {
		runOnUi(activity, new LogoutTask(this, activity, param));
	}

	public void pay(Context context, PayInfo info) {
		// Pay may get a non-Activity context, which sends it down runOnUi's main-looper paths.
		runOnUi(context, new PayTask(this, context, info));
	}

	public void charge(Context context, PayInfo info) {
		runOnUi(context, new ChargeTask(this, context, info));
	}

	public void exit(Activity activity, SFOnlineExitListener listener) {
		runOnUi(activity, new ExitTask(this, activity, listener));
	}

	public void onPause(Activity activity) {
		runOnUi(activity, new PauseTask(this, activity));
	}

	public void onResume(Activity activity) {
		runOnUi(activity, new ResumeTask(this, activity));
	}

	public void onStop(Activity activity) {
		runOnUi(activity, new StopTask(this, activity));
	}

	public void onDestroy(Activity activity) {
		runOnUi(activity, new DestroyTask(this, activity));
	}

	public void onRestart(Activity activity) {
		// Not a task: the channel's onRestart runs on the calling thread.
		getGameSdk(this, activity).onRestart(activity);
	}

	public void setRoleData(Context context, String roleId, String roleName, String roleLevel, String zoneId,
			String zoneName) {
		// Runs on the caller's thread, without a UI-thread task.
		getUserSdk(this, context).setRoleData(context, roleId, roleName, roleLevel, zoneId, zoneName);
	}

	public void setData(Context context, String key, String value) {
		getUserSdk(this, context).setData(context, key, value);
	}

	@Override
	public void onLoginSuccess(final SFOnlineUser user, final Object param) {
		deliver(new Runnable() {
			@Override
			public void run() {
				// loginListener is read when the runnable runs, not when deliver posted it, so a
				// listener set in between receives the result.
				loginListener.onLoginSuccess(user, param);
			}
		});
	}

	@Override
	public void onLoginFailed(final String msg, final Object param) {
		deliver(new Runnable() {
			@Override
			public void run() {
				loginListener.onLoginFailed(msg, param);
			}
		});
	}

	@Override
	public void onLogout(final Object param) {
		deliver(new Runnable() {
			@Override
			public void run() {
				loginListener.onLogout(param);
			}
		});
	}

	/** Calls back the game's login listener, if one is set, on the bound activity's UI thread. */
	private void deliver(final Runnable callback) {
		// Checked when the channel reports, so results that come before setLoginListener are lost
		// rather than queued.
		if (loginListener == null) {
			Log.w(TAG, "no login listener");
			return;
		}
		runOnUi(uiActivity, callback);
	}

	/**
	 * Chooses the thread for a task: an Activity uses runOnUiThread; any other context runs it at
	 * once when already on the main looper and otherwise posts it through a new main-looper
	 * Handler. For example, an Application context on a worker thread gets a post.
	 */
	private static void runOnUi(Context context, Runnable task) {
		if (context instanceof Activity) {
			((Activity) context).runOnUiThread(task);
		} else if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			new Handler(Looper.getMainLooper()).post(task);
		}
	}
}
