/*
 * Adapts the game's common MasterBaseSDK interface to the SFOnlineHelper channel SDK. Lifecycle
 * calls are passed on to the channel, and one login listener registered in initGameActivity drives
 * both first login and account switching. A payment first fetches a server order through
 * onGotOrderInfo and only then calls SFOnlineHelper.pay, while role data is reported to the
 * channel as JSON. The singleton holds the shared state: isInit gates login and userCenter until
 * SdkInitListener reports success, isLogined decides which stored callback receives login results,
 * and the stored callbacks are reused by the listener.
 */
package com.lib.master.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.master.api.MasterBaseSDK;
import com.master.callback.MasterCallBack;
import com.master.callback.MasterQuitCallBack;
import com.master.contacts.MasterGameAction;
import com.master.model.MasterErrorInfo;
import com.master.model.MasterLogTrackInfo;
import com.master.model.pay.MasterCpPayInfo;
import com.master.model.pay.MasterGotPayInfo;
import com.master.model.user.MasterGotUserInfo;
import com.master.model.user.MasterPlatformSubUserInfo;
import com.master.utils.LogUtil;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 易接
 */
public class MasterSDK extends MasterBaseSDK {
    private static MasterSDK masterSDK;
    /**
     * Callback from the latest login call; first-login results are reported here, and
     * onLoginFailed reuses it to retry.
     */
    private MasterCallBack<MasterGotUserInfo> loginCallBack;
    /**
     * Callback from userCenter; onLogout passes it to login, so after a channel logout it also
     * becomes the login callback.
     */
    private MasterCallBack<MasterGotUserInfo> userCenterCallBack;
	/**
	 * Set by setFloatViewSwitchAccountListener; receives login results while isLogined is true,
	 * and those results are dropped when it is null.
	 */
	public MasterCallBack<MasterGotUserInfo> switchCallback;
	/**
	 * 是否登陆过
	 */
	private boolean isLogined = false;
    /**
     * Package-private so SdkInitListener can write it: true after a successful init response,
     * false after a failed one and in initGameActivity and onDestroy; login and userCenter skip
     * the channel call while it is false.
     */
    boolean isInit = false;
    public static MasterSDK getInstance() {
        if(masterSDK == null){
            synchronized (objects){
                masterSDK = new MasterSDK();
            }
        }
        return masterSDK;
    }

    /**
     * 显示默认退出界面
     * @param context
     * @param callBack
     */
    private void showDefaultQuit(Context context, final MasterQuitCallBack callBack){
        // Fallback quit dialog: confirming calls quit and cancelling calls cancel on the callback,
        // and with a null callback either button just closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle("确认退出游戏？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(callBack != null)callBack.quit();
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(callBack != null)callBack.cancel();
                            }
                        }).show();
    }

    @Override
    public void doPayBySDK(final Context context, final MasterCpPayInfo masterPayInfo,
                           final MasterCallBack<Bundle> masterPayCallBack) {
        super.doPayBySDK(context, masterPayInfo, masterPayCallBack);
        // Asks the server for an order for this purchase, with no extra parameters; only once that
        // returns is the channel pay screen opened with the server's order id and callback URL.
        onGotOrderInfo(context, getChannelName(), masterPayInfo, new HashMap<String, Object>(), new MasterCallBack<MasterGotPayInfo>() {
            @Override
            public void onSuccess(MasterGotPayInfo payInfo) {
                // The amount string must hold a whole number, since Integer.parseInt throws on
                // text such as "6.5"; it is multiplied by 100 before being passed, so "6" becomes
                // 600.
                SFOnlineHelper.pay(context, Integer.parseInt(masterPayInfo.getAmount())*100, masterPayInfo.getProductName(), 1, payInfo.getAppgameOrderId(), payInfo.getCallBackUrl(), new SFOnlinePayResultListener() {
                    @Override
                    public void onFailed(String s) {
                        // A channel failure is logged through MasterLogTrackInfo and mapped to a
                        // fixed error code, so the caller never sees the channel's message s.
                        MasterLogTrackInfo.getInstance(context, MasterSDK.this, "pay", "onFailed:" + s, null)
                                .commit();
                        if (masterPayCallBack != null)
                            masterPayCallBack.onFailed(
                                    new MasterErrorInfo(-100201, "支付失败"));
                    }

                    @Override
                    public void onOderNo(String s) {
                        // The channel's order number only: the result comes by onSuccess or onFailed.
                        if (masterPayCallBack != null) {
                        	MasterLogTrackInfo.getInstance(context, MasterSDK.this, "pay", "onOderNo:" + s, null)
                                    .commit();
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (masterPayCallBack != null) {
                            Bundle bundle = new Bundle();
                            // Success hands back only the caller's own trade id under
                            // key_trade_id; the channel's result string is not passed on.
                            bundle.putString("key_trade_id", masterPayInfo.getTradeId());
                            masterPayCallBack.onSuccess(bundle);
                        }

                    }
                });
            }

            @Override
            public void onFailed(MasterErrorInfo errorInfo) {
                // If order creation fails, the error is passed on unchanged and the channel pay
                // screen is never opened.
                if (masterPayCallBack != null)
                    masterPayCallBack.onFailed(
                            errorInfo);
            }
        });
    }

    @Override
    public String getChannelName() {
        // Passed to onGotOrderInfo and onGotUserInfo as the channel name.
        return "Yijie";
    }

    @Override
    public String[] getConfigKeys() {
        return new String[0];
    }

    @Override
    public String getPlatformVersion() {
        return "2.6";
    }

    @Override
    public boolean hadPlatformQuitUI() {
        // True because quit always goes through SFOnlineHelper.exit, which either shows the
        // channel's exit UI or falls back to showDefaultQuit.
        return true;
    }

    @Override
    public void initGameActivity(final Activity activity) {
        super.initGameActivity(activity);
        // Cleared first, so login and userCenter stay idle until the new init response arrives
        // through SdkInitListener.
        isInit = false;
        SFOnlineHelper.onCreate(activity, new SdkInitListener(this,activity));
        SFOnlineHelper.setLoginListener(activity, new SFOnlineLoginListener() {

            @Override
            public void onLoginFailed(String errMsg, Object arg) {
                // While a user is logged in, a failed login counts as a failed account switch and
                // goes to switchCallback; with no switch callback it is ignored and isLogined
                // stays true.
                if(isLogined){
                    if(switchCallback != null){
                        isLogined = false;
                        switchCallback.onFailed(new MasterErrorInfo(-100103, "登录失败"));
                    }else{
                        return;
                    }
                }else {
                    // Before the first successful login, a failure retries by calling login with
                    // the same callback, which calls the channel login again only if init has
                    // finished.
                    isLogined = false;
                    if (loginCallBack != null)
                        login(activity, loginCallBack);
                }
            }

            @Override
            public void onLoginSuccess(SFOnlineUser user, Object arg) {
                // The channel user's ids and token are sent to the game server under the keys sdk,
                // app, uin and sess, to get the game's own user info in return.
                String sdk = user.getChannelId();
                String app = user.getProductCode();
                String uin = user.getChannelUserId();
                String sess = user.getToken();
                Map<String, String> userInfo = new HashMap<String, String>();
                userInfo.put("sdk", sdk);
                userInfo.put("app", app);
                userInfo.put("uin", uin);
                userInfo.put("sess", sess);
                onGotUserInfo(activity, getChannelName(), userInfo, new MasterCallBack<MasterGotUserInfo>() {
                    @Override
                    public void onSuccess(MasterGotUserInfo gotUserInfo) {
                        // isLogined picks the target: true means this login is a switch and goes
                        // to switchCallback, false means a first login and goes to loginCallBack,
                        // after which isLogined is set so that later logins count as switches.
                        if(isLogined){
                            if(switchCallback != null){
                                isLogined = true;
                                switchCallback.onSuccess(gotUserInfo);
                            }else{
                                return;
                            }
                        }else {
                            if (loginCallBack != null) {
                                isLogined = true;
                                loginCallBack.onSuccess(gotUserInfo);
                            }
                        }
                    }

                    @Override
                    public void onFailed(MasterErrorInfo errorInfo) {
                        // Failures follow the same split but clear isLogined, so the next success
                        // is treated as a first login again.
                        if(isLogined){
                            if(switchCallback != null){
                                isLogined = false;
                                switchCallback.onFailed(errorInfo);
                            }else{
                                return;
                            }
                        }else {
                            if (loginCallBack != null) {
                                isLogined = false;
                                loginCallBack.onFailed(errorInfo);
                            }
                        }
                    }
                });
            }

            @Override
            public void onLogout(Object arg) {
                // A channel logout starts a new login whose result goes to the callback stored by
                // userCenter; login also copies that callback into loginCallBack.
                login(activity,userCenterCallBack);
            }
        });
    }

    @Override
    public void login(Context context, MasterCallBack<MasterGotUserInfo> loginCallBack) {
        super.login(context, loginCallBack);
        // The callback is stored even before init finishes, so onLoginFailed can retry with it
        // later; the channel login runs only once isInit is true, and context must be an Activity.
        this.loginCallBack = loginCallBack;
        if(isInit)
        SFOnlineHelper.login((Activity) context,"Login");
    }

    @Override
    public void logout(Context context, MasterCallBack<Object> back) {
        // Always answers with onFailed and never calls the channel; the channel logout is reached
        // through userCenter instead.
        if (back != null)
            back.onFailed(new MasterErrorInfo(-1000103, "logout finish"));
    }

    @Override
    public void onDestroy(Context context) {
        super.onDestroy(context);
        // Here and in the other lifecycle methods, context must be an Activity or the cast throws
        // ClassCastException.
        SFOnlineHelper.onDestroy((Activity)context);
        // Cleared so that login waits for a fresh init through initGameActivity.
        isInit = false;
    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
        SFOnlineHelper.onPause((Activity) context);
    }

    @Override
    public void onRestart(Context context) {
        super.onRestart(context);
        SFOnlineHelper.onRestart((Activity) context);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        SFOnlineHelper.onResume((Activity)context);
    }

    @Override
    public void onStop(Context context) {
        super.onStop(context);
        SFOnlineHelper.onStop((Activity)context);
    }

    @Override
    public void quit(final Context context, final MasterQuitCallBack quitCallBack) {
        SFOnlineHelper.exit((Activity)context, new SFOnlineExitListener() {
            @Override
            public void onNoExiterProvide() {
                // A channel with no exit screen of its own gets the local confirm dialog.
                showDefaultQuit(context,quitCallBack);
            }

            @Override
            public void onSDKExit(boolean b) {
                // b is true when the user confirmed leaving and false when they chose to stay.
                if(b){
                    if(quitCallBack != null) quitCallBack.quit();
                }else{
                    if(quitCallBack != null) quitCallBack.cancel();
                }
            }
        });
    }

    @Override
    public void setFloatViewSwitchAccountListener(Context context, MasterCallBack<MasterGotUserInfo> masterCallBack) {
        // Only stored here; the login listener uses it while isLogined is true.
        this.switchCallback = masterCallBack;
    }

    @Override
    public void submitUserInfo(Context context, MasterGameAction gameAction, MasterPlatformSubUserInfo userInfo) {
        super.submitUserInfo(context, gameAction, userInfo);
        // Any Exception thrown in this block, such as a NullPointerException from a null userInfo
        // or a JSONException, is caught and discarded, so a failed report never reaches the
        // caller.
        try {
            // Role data is set on the channel only when entering a server; the other actions send
            // only the JSON below.
            if(gameAction == MasterGameAction.ENTER_SERVER) {
                SFOnlineHelper.setRoleData(context,userInfo.getRoleId(),userInfo.getRoleName(),userInfo.getGameLevel(),String.valueOf(userInfo.getZoneId()),userInfo.getZoneName());
            }
            JSONObject info = new JSONObject();
            info.put("roleId",userInfo.getRoleId());
            info.put("roleName",userInfo.getRoleName());
            info.put("roleLevel",userInfo.getGameLevel());
            info.put("zoneId",userInfo.getZoneId());
            info.put("zoneName",userInfo.getZoneName());
            // Balance and party name are fixed values rather than read from userInfo.
            info.put("balance","0");
            info.put("vip",userInfo.getVipLevel());
            info.put("partyName","无帮派");
            info.put("roleCTime",String.valueOf(userInfo.getRoleCTime()));
            // Seconds since the epoch, truncated: 1700000000123 ms becomes 1700000000.
            info.put("roleLevelMTime",String.valueOf(System.currentTimeMillis()/1000));
            String action = null;
            // Only these three actions map to a channel event name; any other action leaves action
            // null, and nothing is sent to the channel.
            switch (gameAction){
                case CREATE_ROLE:
                    action = "createrole";
                    break;
                case LEVEL_UP:
                    action = "levelup";
                    break;
                case ENTER_SERVER:
                    action = "enterServer";
                    break;
                default:
                    break;
            }
            LogUtil.e("================submitUserInfo:"+action);
            if(!TextUtils.isEmpty(action)) {
                SFOnlineHelper.setData(context,action,info.toString());
            }
        }catch (Exception e){
        }
    }

    @Override
    public void userCenter(Context context, Bundle bundle, MasterCallBack<MasterGotUserInfo> userCenterCallBack) {
        // Stores the callback for onLogout to use, then asks the channel to log out only if init
        // has finished.
        this.userCenterCallBack = userCenterCallBack;
        if(isInit)
        SFOnlineHelper.logout((Activity)context,"LoginOut");

    }
}
