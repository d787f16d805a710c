/*
 * Gives channel SDKs a shared base implementation of both MasterApi interfaces, so a channel
 * subclass only supplies its config keys, channel name, version and quit-UI flag, and overrides
 * the calls it handles. initApplication is the required first step: it builds the shared device
 * info and loads sdk.properties. When that load succeeds, it also configures logging and server
 * choice, runs one-time activation and installs the crash reporter. Most other methods only log,
 * store the passed callback in a public field for subclasses to fire later, or delegate to
 * SdkPreferences, QuitHandler or a request task.
 */
package com.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.master.net.ServerUrls;
import com.master.core.SdkPreferences;
import com.master.core.SdkConfigLoader;
import com.master.core.CrashReporter;
import com.master.core.QuitHandler;
import com.master.callback.MasterCallBack;
import com.master.callback.MasterQuitCallBack;
import com.master.contacts.MSPlatform;
import com.master.contacts.MasterGameAction;
import com.master.model.MasterActivationInfo;
import com.master.model.MasterConfig;
import com.master.model.MasterDeviceInfo;
import com.master.model.MasterErrorInfo;
import com.master.model.MasterSDKConfigInfo;
import com.master.model.pay.MasterCpPayInfo;
import com.master.model.pay.MasterGotPayInfo;
import com.master.model.pay.MasterPayChannel;
import com.master.model.user.MasterGotUserInfo;
import com.master.model.user.MasterLoginChannel;
import com.master.model.user.MasterPlatformSubUserInfo;
import com.master.task.MasterActivationTask;
import com.master.task.MasterGotPayOrderTask;
import com.master.task.MasterGotUserTask;
import com.master.utils.LogUtil;

import java.util.Map;

/**
 * 渠道SDK实现基类
 *
 */
public abstract class MasterBaseSDK implements
        MasterApi.MasterAppgameAPI, MasterApi.MasterPlatformAPI {

    /**
     * Set by initApplication; initGameActivity reads isDebug from it, so it is null until
     * initApplication has run.
     */
    public MasterConfig masterConfig;
    public MasterSDKConfigInfo configInfo;
    /**
     * Callbacks stored by login (also reached through userCenter), doPayBySDK and quit so subclass
     * code can report results later; each new call replaces the previous one.
     */
    public MasterCallBack<MasterGotUserInfo> loginCallBack;
    public MasterCallBack<Bundle> payCallBack;
    public MasterQuitCallBack quitCallBack;
    /**
     * Static, so the device info built by the latest initApplication call is shared by every
     * instance.
     */
    public static MasterDeviceInfo deviceInfo = null;

    public static Object[] objects = new Object[0];

    public MasterConfig getMasterConfig() {
        return masterConfig;
    }

    public abstract String getPlatformVersion();

    /**
     * 返回需要在sdk.properties中读取的重要信息
     * 每个平台的返回值应该是一个在渠道分配的参数数组
     */
    public abstract String[] getConfigKeys();

    /**
     * 获取该渠道的ChannelName
     */
    public abstract String getChannelName();

    /**
     * Only logged by quit here; the quit flow itself goes to QuitHandler whatever this returns.
     */
    public abstract boolean hadPlatformQuitUI();

    // ---------------- 基类默认实现
    @Override
    public void initApplication(Context context, MasterConfig masterConfig) {
        // Device info is built first because both the activation request and the crash reporter
        // take it.
        deviceInfo = MasterDeviceInfo.getInstance(context).buildDeviceInfo();
        this.masterConfig = masterConfig;

        configInfo = SdkConfigLoader.loadSdkConfig(context, getConfigKeys());
        // A nonzero code means sdk.properties could not be read. The rest of setup, including log
        // flags, activation and crash reporting, is then skipped.
        if (configInfo.getErrorCode() != 0) {
            LogUtil.d("缺少sdk.properties文件");
        } else {

            LogUtil.setCPLogDebug(masterConfig.isDebug());
            // The same debug flag turns on CP logging and routes requests to the test server.
            ServerUrls.setUseTestServer(masterConfig.isDebug());

            LogUtil.i("==========initApplication==========");
            // The flag defaults to true and is cleared only on a successful activation response. A
            // failed request leaves it set, so activation is attempted again on the next start.
            if (SdkPreferences.getInstance(context).isNeedActivation()) {
                MasterActivationInfo info = new MasterActivationInfo(context, getChannelName(),
                        deviceInfo);
                LogUtil.d("激活游戏");
                MasterActivationTask.newInstance().doRequest(info,
                        new MasterCallBack() {

                            @Override
                            public final void onSuccess(Object result) {
                                markActivated();
                            }

                            @Override
                            public final void onFailed(MasterErrorInfo errorInfo) {
                            }

                            private void markActivated() {
                                SdkPreferences.getInstance(context)
                                        .clearNeedActivation();
                            }
                        });
            } else {
                LogUtil.d("无需激活");
            }

            // After the handler is installed, reportUnknownCrash sends any crash report a previous
            // run stored and clears it.
            CrashReporter.getInstance().init(context, configInfo, deviceInfo);
            CrashReporter.reportUnknownCrash(context, this);

        }

    }

    @Override
    public void initGameActivity(Activity activity) {
        LogUtil.i("==========initGameActivity==========");

        // Reads masterConfig, so initApplication must have run first.
        if (masterConfig.isDebug()) {
            Toast.makeText(activity, "正在使用测试环境", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        LogUtil.i("==========onActivityResult==========");
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
    }



    @Override
    public void login(Context context, MasterCallBack<MasterGotUserInfo> loginCallback) {
        LogUtil.i("==========login==========");
        // Only stores the callback; performing the login and calling loginCallBack are left to
        // subclasses.
        this.loginCallBack = loginCallback;
    }

    @Override
    public void login2(Context context, MSPlatform platform, MasterCallBack<MasterGotUserInfo> loginCallback) {
        LogUtil.i("==========login2==========");
    }


    @Override
    public void logout(Context context, MasterCallBack<Object> logoutCallback) {
        LogUtil.i("==========logout==========");
    }

    @Override
    public void onGotUserInfo(Context context, String type, Map<String, String> map, MasterCallBack<MasterGotUserInfo> callback) {
        // The task's result reaches callback directly, not loginCallBack.
        MasterLoginChannel masterLoginChannel = new MasterLoginChannel(context, type, map);
        MasterGotUserTask.newInstance(context).doRequest(masterLoginChannel, callback);
    }

    @Override
    public void onCreate(Context context) {
        LogUtil.i("==========onCreate==========");
    }

    @Override
    public void onDestroy(Context context) {
        LogUtil.i("==========onDestroy==========");
    }


    @Override
    public void onPause(Context context) {
        LogUtil.i("==========onPause==========");
    }


    @Override
    public void onNewIntent(Context context, Intent intent) {}

    @Override
    public void onRestart(Context context) {
        LogUtil.i("==========onRestart==========");
    }


    @Override
    public void onResume(Context context) {
        LogUtil.i("==========onResume==========");
    }


    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {}

    @Override
    public void onStart(Context context) {
        LogUtil.i("==========onStart==========");
    }


    @Override
    public void onStop(Context context) {
        LogUtil.i("==========onStop==========");
    }

    @Override
    public void quit(Context context, MasterQuitCallBack quitCallBack) {
        LogUtil.i("==========quit==========");
        LogUtil.i("==========this platform have exit ui:" + hadPlatformQuitUI() + "================");
        // The callback is kept in quitCallBack and also passed to QuitHandler, which runs the quit
        // flow.
        this.quitCallBack = quitCallBack;
        QuitHandler.quit(context, quitCallBack);
        return;

    }

    @Override
    public void loginInOtherDevice(Context context) {
        // Sets the other-device flag to true; this class never clears it.
        SdkPreferences.getInstance(context).setLoginOtherDevice();
    }


    @Override
    public void setFloatViewSwitchAccountListener(Context context,
                                                  MasterCallBack<MasterGotUserInfo> callBack) {
        LogUtil.i("==========setFloatViewSwitchAccountListener==========");
    }

    @Override
    public void doPayBySDK(Context activity, MasterCpPayInfo payinfo,	MasterCallBack<Bundle> payCallBack) {
        LogUtil.i("==========doPayBySDK==========");
        this.payCallBack = payCallBack;
    }

    @Override
    public void destroySDK(Context context) {
        LogUtil.i("==========destroySDK==========");
        // Blanking platform id and user name makes getPlatformId return an empty string until they
        // are stored again.
        SdkPreferences.getInstance(context).setPlatformId("");
        SdkPreferences.getInstance(context).setUserName("");
    }

    @Override
    public void submitUserInfo(Context context, MasterGameAction type, MasterPlatformSubUserInfo userInfo) {
        LogUtil.i("==========submitUserInfo==========");
    }

    @Override
    public void submitGiftCode(Context context, String code) {
        // The base version only shows the code in a long toast.
        Toast.makeText(context, "提交礼包码信息giftCode:" + code, Toast.LENGTH_LONG).show();
    }
    @Override
    public void onGotOrderInfo(Context context, String type, MasterCpPayInfo payinfo, Map<String, Object> ext, MasterCallBack<MasterGotPayInfo> callBack) {
        // Type, pay info and extras are bundled into a MasterPayChannel and sent by
        // MasterGotPayOrderTask, whose result goes straight to callBack.
        MasterPayChannel payChannel = new MasterPayChannel(context, type, payinfo, ext);
        MasterGotPayOrderTask.newInstance(context).doRequest(payChannel, callBack);
    }

    @Override
    public String getPlatformId(Context context) {
        return SdkPreferences.getInstance(context).getPlatformId();
    }

    @Override
    public void userCenter(Context context, Bundle bundle, MasterCallBack<MasterGotUserInfo> callBack) {
        LogUtil.i("==========userCenter==========");
        // Delegates to login, so callBack becomes loginCallBack, and a subclass's login override
        // runs here too.
        login(context, callBack);
    }
}
