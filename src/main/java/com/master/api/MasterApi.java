/*
 * Declares the contract a channel SDK implementation fulfils, split into two nested interfaces
 * that MasterBaseSDK implements together. MasterAppgameAPI covers calls that turn a login or
 * payment type plus parameters into server requests, and that read stored account data.
 * MasterPlatformAPI covers what the game itself drives: application and activity setup, forwarded
 * Activity lifecycle events, login, logout, payment, quit and teardown. Results are delivered
 * through MasterCallBack or MasterQuitCallBack arguments rather than return values, except for
 * getPlatformId.
 */
package com.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.master.callback.MasterCallBack;
import com.master.callback.MasterQuitCallBack;
import com.master.contacts.MSPlatform;
import com.master.contacts.MasterGameAction;
import com.master.model.MasterConfig;
import com.master.model.pay.MasterCpPayInfo;
import com.master.model.pay.MasterGotPayInfo;
import com.master.model.user.MasterGotUserInfo;
import com.master.model.user.MasterPlatformSubUserInfo;

import java.util.Map;

public interface MasterApi {

    /**
     * Calls behind the account and order flows. In MasterBaseSDK, onGotOrderInfo and onGotUserInfo
     * wrap their arguments into a channel model and hand it to a request task together with the
     * caller's callback, and getPlatformId reads the stored platform id.
     */
    interface MasterAppgameAPI {

        /**
         * 获取支付订单信息
         * @param activity 调用支付的Activity
         * @param payinfo 支付信息，相关字段为必须字段
         * @param callBack 回调接口
         */
        public void onGotOrderInfo(Context activity, String type, MasterCpPayInfo payinfo, Map<String, Object> ext, MasterCallBack<MasterGotPayInfo> callBack);

        /**
         * 获取基础数据时需要的方法，如用户id等等，开发者不需要关注
         */
        public String getPlatformId(Context context);
        /**
         * Fetches user info for a login of the given type, with the map carrying that login's
         * parameters; the outcome arrives only through callBack. MasterBaseSDK passes type and map
         * unchanged into a MasterLoginChannel.
         */
        public void onGotUserInfo(Context context, String type, Map<String, String> map, MasterCallBack<MasterGotUserInfo> callBack);

        /**
         * 进入用户中心
         * @param context
         * @param callBack 切换成新账号后需要回调
         */
        public void userCenter(Context context, Bundle bundle, MasterCallBack<MasterGotUserInfo> callBack);

        /**
         * 异地登录通知
         * @param context
         */
        public void loginInOtherDevice(Context context);
    }

    /**
     * Entry points the game calls directly. In MasterBaseSDK, initApplication must run before the
     * others, since it sets the configuration that initGameActivity reads.
     */
    interface MasterPlatformAPI {
        /**
         * 初始化通知，必做：子渠道app的application在初始化的时候需要调用
         * @param context
         */
        public void initApplication(Context context, MasterConfig masterConfig) ;

        /**
         * 初始化游戏启动界面，非必做：游戏启动界面需要做这个初始化动作
         * @param activity
         */
        public void initGameActivity(Activity activity) ;

        /**
         * activity对应的生命周期
         * @param context
         */
        public void onActivityResult(Context context, int requestCode, int resultCode, Intent data);
        /**
         * Lifecycle hooks to be forwarded from the host Activity's matching callbacks, with the
         * Activity passed as context. MasterBaseSDK does nothing in onConfigurationChanged,
         * onNewIntent and onSaveInstanceState, and only logs in the rest.
         */
        public void onConfigurationChanged(Context context, Configuration newConfig);
        public void onCreate(Context context);
        public void onDestroy(Context context);
        public void onNewIntent(Context context, Intent intent);
        public void onPause(Context context);
        public void onRestart(Context context);
        public void onResume(Context context);
        public void onSaveInstanceState(Context context, Bundle outState);
        public void onStart(Context context);
        public void onStop(Context context);

        /**
         * 用户注册/登录事件，必做：这是SDK的对外接口，每次发起用户登录，注册或者切换帐号的时候，由该接口发起动作
         * @param context 一般是GameActivity的Context
         * @param loginCallback 登录回调
         */
        public void login(Context context, MasterCallBack<MasterGotUserInfo> loginCallback);
        /**
         * Variant of login that names a specific MSPlatform. Unlike login, MasterBaseSDK's version
         * does not store the callback, so a subclass that supports it must keep loginCallback
         * itself.
         */
        public void login2(Context context, MSPlatform platform, MasterCallBack<MasterGotUserInfo> loginCallback);

        /**
         * 设置SDK中浮球切换账号通知
         * @param context
         * @param callBack 新账号登录成功后需要回调callBack
         */
        public void setFloatViewSwitchAccountListener(Context context, MasterCallBack<MasterGotUserInfo> callBack);

        /**
         * 登出事件，必做：每次假定一个用户登出的时候，由该接口发起动作，比如切换到登录界面，或者用户中心里的某个按钮，或者商城里的某个按钮
         * @param context 一般是GameActivity的Context
         * @param logoutCallback 登出回调
         */
        public void logout(Context context, MasterCallBack<Object> logoutCallback);

        /**
         * 调用SDK支付方法
         * @param activity 调用支付的Activity
         * @param payinfo 支付信息，相关字段为必须字段
         * @param payCallback 支付回调接口
         */
        public void doPayBySDK(Context activity, MasterCpPayInfo payinfo, MasterCallBack<Bundle> payCallback);

        /**
         * SDK销毁事件，必做：假定在游戏代码中明确调用SDK的destroy方法的时候，由该接口发起动作，比如执行一些资源释放的工作
         * @param context 一般是GameActivity的Context
         */
        public void destroySDK(Context context);

        /**
         * 提交用户信息到渠道，可由游戏方实现，也可由SDK实现
         * @param context
         * @param type 提交的信息类型，比示谁登陆谁退出
         * @param userInfo 用户信息，由游戏理定义
         */
        public void submitUserInfo(Context context, MasterGameAction type, MasterPlatformSubUserInfo userInfo);

        /**
         * 提交礼包码信息
         * @param context
         * @param code 礼包码信息
         */
        public void submitGiftCode(Context context, String code);

        /**
         * 退出界面
         * @param context
         * @param quitCallback 退出后需要回调该接口
         */
        public void quit(Context context, MasterQuitCallBack quitCallback);
    }
}
