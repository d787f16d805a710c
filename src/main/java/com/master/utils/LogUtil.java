package com.master.utils;

import android.util.Log;

/**
 * 本工具提供调试模式下做调试信息输出，方便开发调试。
 * 
 */
public class LogUtil {

	/** 默认日志输出Tag */
	private static final String TAG = "libMaster";

	/** 用户自定义的模块 */
	public class UserName {
		/**
		 * Module name used by every overload that takes no username.
		 */
		public static final String DEFAULT = "default";
		public static final String TONY = "Robin";

	}

	/** 开关是否开启CP自定义的日志 */
	private static boolean cpDebug = true;

	/** 日志输出的等级 */
	private static final int logLevel = 2;

	/** 外部强制开启日志输出 */
	private static boolean isProLogFlag = false;

	/**
	 * 
	 * 输出调试信息，并且判断提供的参数 <code>bDebug</code>是否输出。
	 * 
	 * @param bDebug
	 *            是否输出调试信息
	 * @param username
	 *            模块Tag
	 * @param tag
	 *            日志Tag
	 * @param msg
	 *            要输出的调试信息
	 */
	private static void logV(boolean bDebug, String username, String tag,
			String msg) {

		// The global flag overrides bDebug, so with setProLog(true) even CP logs print when
		// cpDebug is false.
		if (isProLogFlag || bDebug) {
			// Resolved on every printed call; this walks the whole stack, so it is only paid when
			// output is enabled.
			String functionName = getFunctionName(username);
			if (functionName != null) {
				// A null msg prints as "null" here.
				Log.v(tag, functionName + " - " + msg);
			} else {
				Log.v(tag, msg.toString());
			}
		}
	}

	/**
	 * 
	 * 输出调试信息，并且判断提供的参数 <code>bDebug</code>是否输出。
	 * 
	 * @param bDebug
	 *            是否输出调试信息
	 * @param username
	 *            模块Tag
	 * @param tag
	 *            日志Tag
	 * @param msg
	 *            要输出的调试信息
	 */
	private static void logD(boolean bDebug, String username, String tag,
			String msg) {
		if (isProLogFlag || bDebug) {
			String functionName = getFunctionName(username);
			if (functionName != null) {
				Log.d(tag, functionName + " - " + msg);
			} else {
				Log.d(tag, msg.toString());
			}
		}
	}

	/**
	 * 
	 * 输出调试信息，并且判断提供的参数 <code>bDebug</code>是否输出。
	 * 
	 * @param bDebug
	 *            是否输出调试信息
	 * @param username
	 *            模块Tag
	 * @param tag
	 *            日志Tag
	 * @param msg
	 *            要输出的调试信息
	 */
	private static void logI(boolean bDebug, String username, String tag,
			String msg) {
		if (isProLogFlag || bDebug) {
			String functionName = getFunctionName(username);
			if (functionName != null) {
				Log.i(tag, functionName + " - " + msg);
			} else {
				Log.i(tag, msg.toString());
			}
		}
	}

	/**
	 * 
	 * 输出调试信息，并且判断提供的参数 <code>bDebug</code>是否输出。
	 * 
	 * @param bDebug
	 *            是否输出调试信息
	 * @param username
	 *            模块Tag
	 * @param tag
	 *            日志Tag
	 * @param msg
	 *            要输出的调试信息
	 */
	private static void logE(boolean bDebug, String username, String tag,
			String msg) {
		if (isProLogFlag || bDebug) {
			String functionName = getFunctionName(username);
			if (functionName != null) {
				Log.e(tag, functionName + " - " + msg);
			} else {
				Log.e(tag, msg.toString());
			}
		}
	}

	/**
	 * 获取函数名称
	 * 
	 * @param username
	 * @return
	 */
	private static String getFunctionName(String username) {
		// The array starts inside the stack-walk code itself, so the leading frames have to be
		// skipped.
		StackTraceElement[] sts = Thread.currentThread().getStackTrace();
		if (sts == null) {
			return null;
		}

		// The first frame left after skipping native, Thread and LogUtil frames is the caller,
		// e.g. "@@default@@[ main: Foo.java:42 bar ]".
		for (StackTraceElement st : sts) {
			if (st.isNativeMethod()) {
				continue;
			}
			if (st.getClassName().equals(Thread.class.getName())) {
				continue;
			}
			// Compared by exact class name, so frames of inner classes of LogUtil are not skipped.
			if (st.getClassName().equals(LogUtil.class.getName())) {
				continue;
			}

			return "@@" + username + "@@[ " + Thread.currentThread().getName()
					+ ": " + st.getFileName() + ":" + st.getLineNumber() + " "
					+ st.getMethodName() + " ]";

		}

		// Reached only when every frame was skipped; callers then print msg without a prefix.
		return null;
	}

	/**
	 * 调试等级为{@link Log#VERBOSE}，无条件输出
	 * 
	 * @param msg
	 */
	public static void v(String msg) {
		logV(true, LogUtil.UserName.DEFAULT, TAG, msg);
	}

	/**
	 * 调试等级为{@link Log#VERBOSE}，仅在{@link #isProLogFlag}开启时输出。
	 * 
	 * @param tag
	 *            日志Tag
	 * @param msg
	 *            要输出的调试信息
	 */
	public static void v(String tag, String msg) {
		// Uses the default module, so the prefix shows "default" while the tag is the one given.
		logV(false, LogUtil.UserName.DEFAULT, tag, msg);
	}

	/**
	 * 
	 * 调试等级为{@link Log#DEBUG}，无条件输出
	 * 
	 * @param msg
	 *            要输出的调试信息
	 */
	public static void d(String msg) {
		logD(true, LogUtil.UserName.DEFAULT, TAG, msg);
	}

	/**
	 * 调试等级为{@link Log#DEBUG}，仅在{@link #isProLogFlag}开启时输出。
	 * 
	 * @param tag
	 *            日志Tag
	 * @param msg
	 *            要输出的调试信息
	 */
	public static void d(String tag, String msg) {
		logD(false, LogUtil.UserName.DEFAULT, tag, msg);
	}

	/**
	 * 
	 * 调试等级为{@link Log#INFO}，无条件输出
	 * 
	 * @param msg
	 *            要输出的调试信息
	 */
	public static void i(String msg) {
		logI(true, LogUtil.UserName.DEFAULT, TAG, msg);
	}

	/**
	 * 调试等级为{@link Log#INFO}，仅在{@link #isProLogFlag}开启时输出。
	 * 
	 * @param tag
	 *            日志Tag
	 * @param msg
	 *            要输出的调试信息
	 */
	public static void i(String tag, String msg) {
		logI(false, LogUtil.UserName.DEFAULT, tag, msg);
	}

	/**
	 * 
	 * 调试等级为{@link Log#ERROR}，无条件输出
	 * 
	 * @param msg
	 *            要输出的调试信息
	 */
	public static void e(String msg) {
		logE(true, LogUtil.UserName.DEFAULT, TAG, msg);
	}

	/**
	 * 调试等级为{@link Log#ERROR}，仅在{@link #isProLogFlag}开启时输出。
	 * 
	 * @param tag
	 *            日志Tag
	 * @param msg
	 *            要输出的调试信息
	 */
	public static void e(String tag, String msg) {
		logE(false, LogUtil.UserName.DEFAULT, tag, msg);
	}

	/**
	 * CP日志
	 * 
	 * 调试等级为{@link Log#VERBOSE}，判断条件以{@link #cpDebug}为准。
	 * 
	 * @param msg
	 *            要输出的调试信息
	 */
	public static void v4CP(String msg) {
		// cpDebug starts out true, so CP logs print until setCPLogDebug(false) is called.
		logV(cpDebug, LogUtil.UserName.DEFAULT, TAG, msg);
	}

	/**
	 * CP日志
	 * 
	 * 调试等级为{@link Log#DEBUG}，判断条件以{@link #cpDebug}为准。
	 * 
	 * @param msg
	 *            要输出的调试信息
	 */
	public static void d4CP(String msg) {
		logD(cpDebug, LogUtil.UserName.DEFAULT, TAG, msg);

	}

	/**
	 * CP日志
	 * 
	 * 调试等级为{@link Log#INFO}，判断条件以{@link #cpDebug}为准。
	 * 
	 * @param msg
	 *            要输出的调试信息
	 */
	public static void i4CP(String msg) {
		logI(cpDebug, LogUtil.UserName.DEFAULT, TAG, msg);

	}

	/**
	 * CP日志
	 * 
	 * 调试等级为{@link Log#ERROR}，判断条件以{@link #cpDebug}为准。
	 * 
	 * @param msg
	 *            要输出的调试信息
	 */
	public static void e4CP(String msg) {
		logE(cpDebug, LogUtil.UserName.DEFAULT, TAG, msg);

	}

	/**
	 * 调试等级为{@link Log#VERBOSE}，仅在{@link #isProLogFlag}开启时输出。
	 * 
	 * @param username
	 *            模块Tag
	 * @param tag
	 *            日志Tag
	 * @param msg
	 *            要输出的调试信息
	 */
	public static void v(String username, String tag, String msg) {
		logV(false, username, tag, msg);
	}

	/**
	 * 调试等级为{@link Log#DEBUG}，仅在{@link #isProLogFlag}开启时输出。
	 * 
	 * @param username
	 *            模块Tag
	 * @param tag
	 *            日志Tag
	 * @param msg
	 *            要输出的调试信息
	 */
	public static void d(String username, String tag, String msg) {
		logD(false, username, tag, msg);
	}

	/**
	 * 调试等级为{@link Log#INFO}，仅在{@link #isProLogFlag}开启时输出。
	 * 
	 * @param username
	 *            模块Tag
	 * @param tag
	 *            日志Tag
	 * @param msg
	 *            要输出的调试信息
	 */
	public static void i(String username, String tag, String msg) {
		logI(false, username, tag, msg);
	}

	/**
	 * 调试等级为{@link Log#ERROR}，仅在{@link #isProLogFlag}开启时输出。
	 * 
	 * @param username
	 *            模块Tag
	 * @param tag
	 *            日志Tag
	 * @param msg
	 *            要输出的调试信息
	 */
	public static void e(String username, String tag, String msg) {
		logE(false, username, tag, msg);
	}

	/**
	 * 是否打印日志
	 * 
	 * @param flag
	 */
	public static void setProLog(boolean flag) {
		// Affects every variant, including the CP ones, since it is checked before the per-call
		// flag.
		isProLogFlag = flag;
	}

	/**
	 * 是否打印CP的日志
	 * 
	 * @param flag
	 */
	public static void setCPLogDebug(boolean flag) {
		cpDebug = flag;
	}
}
