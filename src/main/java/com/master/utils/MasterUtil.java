/*
 * Static helpers. One checks whether the caller runs on the main thread by comparing the current
 * thread with the main Looper's thread. The other saves a user name through SdkPreferences after
 * calling getInstance with the given context.
 */
package com.master.utils;

import android.content.Context;
import android.os.Looper;

import com.master.core.SdkPreferences;

public class MasterUtil
{
    /**
     * 是否在主线程
     * 
     * @return
     */
    public static boolean isMainThread()
    {
        // Identity comparison of the two Thread objects; it returns true only on the main Looper's
        // own thread.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
    
    public static void setUserName(Context context, String userName)
    {
        // Called only for its effect with this context; the returned instance is ignored before
        // the static setter is used.
        SdkPreferences.getInstance(context);
        SdkPreferences.setUserName(userName);
    }
}
