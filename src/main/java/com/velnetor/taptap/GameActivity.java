/*
 * Connects a Unity game to a platform SDK. Unity calls the static methods, which run SDK login,
 * logout, payment, role submission and quit on the UI thread. Most results go back to Unity as
 * UnitySendMessage calls to the TaptapSDKInterface object, using the method-name constants. Every
 * static entry point reads the static _instance, which is the first activity that was created, so
 * onCreate must have run before any of them is called. Login state lives in _userInfo and two
 * flags: Logout and the switch-account callback set the flags, and the next Login reads them. Role
 * and server details are cached in static fields for Pay. Lifecycle events are forwarded to the
 * SDK only when it initialized.
 */
package com.velnetor.taptap;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.lib.master.sdk.MasterSDK;
import com.master.callback.MasterCallBack;
import com.master.callback.MasterQuitCallBack;
import com.master.contacts.MSPlatform;
import com.master.contacts.MasterGameAction;
import com.master.model.MasterErrorInfo;
import com.master.model.pay.MasterCpPayInfo;
import com.master.model.user.MasterCpUserInfo;
import com.master.model.user.MasterGotUserInfo;
import com.master.model.user.MasterPlatformSubUserInfo;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.velnetor.statistics.Collect;

import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends UnityPlayerActivity {
    /**
     * These are the method names on the Unity object NameOfGameObject that UnitySendMessage
     * invokes by string. If one is renamed, the matching method in the Unity script must be
     * renamed too.
     */
    static final String NameOfOnLoginSucceed = "OnLoginSucceed";
    static final String NameOfOnLoginFailed = "OnLoginFailed";
    static final String NameOfOnLogout = "OnLogout";
    static final String NameOfOnPayResult = "OnPayResult";
    static final String NameOfOnQuitSure = "OnQuitSure";
    static final String NameOfOnQuitCancel = "OnQuitCancel";
    static final String NameOfSwitchUser = "OnSwitchUser";
    static final String NameOfSwitchUserFailed = "OnSwitchUserFailed";
    static final String NameOfOnUserInvalid = "OnUserInvalid";
    static final String NameOfGameObject = "TaptapSDKInterface";

    static float _extractProgress = 0.0f;
    /**
     * Role and server details come from UpdateRoleInfo and UpdateServerInfo, and Pay reads them.
     * Until the game reports them they stay empty strings, and empty strings are sent.
     */
    static String _roleID = "";
    static String _roleName = "";
    static String _roleLevel = "";
    static String _vipLevel = "";
    static String _serverID = "";
    static String _serverName = "";

    /**
     * Holds the first GameActivity created. Every static method dereferences it, so none of them
     * may run before onCreate.
     */
    private static GameActivity _instance = null;

    private MasterSDK _sdk;
    /**
     * The login and switch callbacks set this. HasUserInfo checks it, and Pay, SubmitGamerInfo and
     * the switch branch of Login read its user id.
     */
    private MasterGotUserInfo _userInfo;
    /**
     * Logout sets this, so the next Login opens the SDK user center instead of a plain login.
     */
    boolean _logoutAccount = false;
    /**
     * A successful floating-view account switch sets this, so the next Login reports the switched
     * user to Unity without calling the SDK.
     */
    boolean _switchAccount = false;

    /**
     * Also returns false before the activity exists, so Unity can ask safely at any time.
     */
    public static boolean HasUserInfo() {
        return _instance != null && _instance._userInfo != null;
    }

    /**
     * Takes one of three paths, chosen by the flags. The switch flag wins if both are set, and
     * every path ends up sending OnLoginSucceed or OnLoginFailed to Unity.
     */
    public static void Login() {
        _instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The switch callback already stored the new user, so this only replays it to
                // Unity. The JSON lacks the channel and login_method keys that loginCallBack adds.
                if (_instance._switchAccount) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("accessToken", _instance._userInfo.getAccessToken());
                        json.put("userId", _instance._userInfo.getUserId());
                        json.put("userName", _instance._userInfo.getUserName());
                        UnityPlayer.UnitySendMessage(NameOfGameObject, NameOfOnLoginSucceed, json.toString());
                    }
                    catch (JSONException e) {
                        UnityPlayer.UnitySendMessage(NameOfGameObject, NameOfOnLoginFailed, "");
                    }
                }
                else if (_instance._logoutAccount) {
                    // After a logout the user center is shown. Its result comes through
                    // loginCallBack, the same as a normal login.
                    _instance._sdk.userCenter(_instance, null,
                            _instance.loginCallBack);
                }
                else
                    login();
                // Both flags are cleared after any branch, so only the first Login after a logout
                // or switch takes the special path.
                _instance._switchAccount = false;
                _instance._logoutAccount = false;
            }
        });
    }

    /**
     * Unity is told about the logout before the SDK call, and the SDK's success or failure is
     * ignored.
     */
    public static void Logout() {
        _instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnityPlayer.UnitySendMessage(NameOfGameObject, NameOfOnLogout, "");
                _instance._sdk.logout(_instance, new MasterCallBack<Object>() {
                    @Override
                    public void onFailed(MasterErrorInfo errorInfo) {

                    }

                    @Override
                    public void onSuccess(Object o) {

                    }
                });
                // This is set whatever the SDK outcome, so the next Login goes through the user
                // center.
                _instance._logoutAccount = true;
            }
        });
    }

    /**
     * Amount and ratio pass to the SDK unchanged. Unity receives OnPayResult with the text
     * "failed" or "succeed" and no other detail.
     */
    public static void Pay(final String tradeID, final String developerURL, final String amount, final int ratio, final String productName, final String productNameWOCount, final int productCount, final String productID) {
        _instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MasterCpUserInfo.Builder cp = new MasterCpUserInfo.Builder();
                // Role fields come from the cached statics, so UpdateRoleInfo should be called
                // first. The balance is always sent as "0".
                cp.setRoleName(_roleName)
                    .setRoleId(_roleID)
                    .setUserId(_instance._userInfo.getUserId())
                    .setGameLevel(_roleLevel)
                    .setVipLevel(_vipLevel)
                    .setBalance("0");

                MasterCpPayInfo.Builder sdkInfo = new MasterCpPayInfo.Builder();
                // Zone id and name come from UpdateServerInfo. App name, terminal id and extra
                // data are fixed values.
                sdkInfo.setCpUserInfo(cp.build())
                    .setTradeId(tradeID)
                    .setDeveloperUrl(developerURL)
                    .setAmount(amount)
                    .setRatio(ratio)
                    .setProductName(productName)
                    .setProductNameNoCount(productNameWOCount)
                    .setProductId(productID)
                    .setAppName("卡德利亚道具屋")
                    .setZoneId(_serverID)
                    .setZoneName(_serverName)
                    .setTerminalId("biaozhifu")
                    .setExtraData("extra_info");
                MasterCpPayInfo cpPayInfo = sdkInfo.build();

                Log.i("pay", "user id: " + _instance._userInfo.getUserId());

                _instance._sdk.doPayBySDK(_instance, cpPayInfo, new MasterCallBack<Bundle>() {
                    @Override
                    public void onFailed(MasterErrorInfo errorInfo) {
                        Log.i("pay", "pay failed type: " + errorInfo.getErrorCode());
                        Log.i("pay", "pay failed msg: " + errorInfo.getErrorMsg());
                        // On failure the SDK message is shown to the player as well as reported to
                        // Unity.
                        _instance.toast(errorInfo.getErrorMsg());
                        UnityPlayer.UnitySendMessage(NameOfGameObject, NameOfOnPayResult, "failed");
                    }

                    @Override
                    public void onSuccess(Bundle bundle) {
                        Log.i("pay", "pay succeed!");
                        UnityPlayer.UnitySendMessage(NameOfGameObject, NameOfOnPayResult, "succeed");
                    }
                });
            }
        });
    }

    //提交角色信息给SDK
    public static void SubmitGamerInfo(int action, int firmID, String firmName, int firmTitle, String firmTitleName, String male, String roleName, String roleID, String level, String vipLevel, long roleCreateTime, int serverID, String serverName)
    {
        // This logs on the caller's thread, before the work moves to the UI thread.
        Log.i("libmaster", "SubmitGamerInfo");
        _instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Power and profession are fixed values, and the friends list is set to null
                // below.
                MasterPlatformSubUserInfo.Builder builder = new MasterPlatformSubUserInfo.Builder();
                builder.setPower(0)
                    .setProfessionId(0)
                    .setProfession("无")
                    .setGuildName(firmName)
                    .setGuildId(firmID)
                    .setGuildTitleId(firmTitle)
                    .setGuildTitleName(firmTitleName)
                    .setGender(male)
                    .setUserId(_instance._userInfo.getUserId())
                    .setRoleName(roleName)
                    .setRoleId(roleID)
                    .setGameLevel(level)
                    .setZoneId(serverID)
                    .setZoneName(serverName)
                    .setRoleCTime(roleCreateTime)
                    .setVipLevel(vipLevel);
                builder.setFriendsList(null);
                // action is an index into MasterGameAction.values(), so Unity must use the same
                // order. An index out of range throws ArrayIndexOutOfBoundsException on the UI
                // thread.
                _instance._sdk.submitUserInfo(_instance, MasterGameAction.values()[action],  builder.build());
            }
        });
    }

    /**
     * Only caches the values and sends nothing to the SDK. Pay uses them later.
     */
    public static void UpdateRoleInfo(String roleID, String roleName, String roleLevel, String vipLevel) {
        _roleID = roleID;
        _roleName = roleName;
        _roleLevel = roleLevel;
        _vipLevel = vipLevel;
        Log.i("pay", "UpdateRoleInfo, " + roleID + ", " + roleName + ", " + roleLevel + ", " + vipLevel);
    }
    /**
     * Only caches the values. Pay uses them as the zone id and zone name.
     */
    public static void UpdateServerInfo(String serverID, String serverName) {
        _serverID = serverID;
        _serverName = serverName;
        Log.i("pay", "UpdateServerInfo, " + serverID + " : " + serverName);
    }

    /**
     * The SDK shows its quit flow, and Unity gets OnQuitSure or OnQuitCancel. This method never
     * finishes the activity, unlike onBackPressed.
     */
    public static void Quit() {
        _instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _instance._sdk.quit(_instance, new MasterQuitCallBack() {
                    @Override
                    public void quit() {
                        UnityPlayer.UnitySendMessage(NameOfGameObject, NameOfOnQuitSure, "");
                    }

                    @Override
                    public void cancel() {
                        UnityPlayer.UnitySendMessage(NameOfGameObject, NameOfOnQuitCancel, "");
                    }
                });
            }
        });
    }

    /**
     * Runs on the caller's thread, without runOnUiThread.
     */
    public static String GetChannelName() {
        return _instance._sdk.getChannelName();
    }

    /**
     * Shared by login, login2 and the user-center path. Extra info is parsed as JSON for the keys
     * platfom and logintype. If platfom is missing, both values stay ""; if only logintype is
     * missing, the channel is kept. Either way a toast shows the parse error.
     */
    private MasterCallBack<MasterGotUserInfo> loginCallBack = new MasterCallBack<MasterGotUserInfo>() {
        @Override
        public void onSuccess(MasterGotUserInfo userinfo) {
            //登陆成功回调
            _userInfo = userinfo;
            String channel = "";
            String loginmethod = "";
            String extra = userinfo.getExtraInfo();
            if (extra != null && !extra.isEmpty()) {
                try {
                    JSONObject json = new JSONObject(extra);
                    channel = json.getString("platfom");
                    loginmethod = json.getString("logintype");
                }
                catch (JSONException e) {
                    toast(e.getMessage());
                }
            }
            // The statistics module gets the user name before Unity is notified.
            Collect.SetUserName(_userInfo.getUserName());
            Log.i("sdklogin", "LoginCallback:onSuccess");
            try {
                JSONObject json = new JSONObject();
                json.put("accessToken", _userInfo.getAccessToken());
                json.put("userId", _userInfo.getUserId());
                json.put("userName", _userInfo.getUserName());
                json.put("channel", channel);
                json.put("login_method", loginmethod);
                // With no extra info this sends
                // {"accessToken":…,"userId":…,"userName":…,"channel":"","login_method":""}.
                UnityPlayer.UnitySendMessage(NameOfGameObject, NameOfOnLoginSucceed, json.toString());
            }
            catch (JSONException e) {
                UnityPlayer.UnitySendMessage(NameOfGameObject, NameOfOnLoginFailed, "");
            }
        }

        @Override
        public void onFailed(MasterErrorInfo errorInfo) {
            // Unity learns of the failure first; the SDK message is then shown as a toast.
            Log.i("sdklogin", "LoginCallback:onFailed");
            UnityPlayer.UnitySendMessage(NameOfGameObject, NameOfOnLoginFailed, "");
            //提示错误信息
            errorInfo.getErrorCode();
            toast(errorInfo.getErrorMsg());
        }
    };

    /**
     * initSDK registers this with the SDK floating view. A success replaces the current user at
     * once and tells Unity through OnSwitchUser.
     */
    private MasterCallBack<MasterGotUserInfo> switchCallback = new MasterCallBack<MasterGotUserInfo>() {
        @Override
        public void onSuccess(MasterGotUserInfo userinfo) {
            //切换成功
            Log.i("sdklogin", "SwitchLoginCallback:onSuccess");
            _userInfo = userinfo;
            _switchAccount = true;
            try {
                JSONObject json = new JSONObject();
                json.put("accessToken", _userInfo.getAccessToken());
                json.put("userId", _userInfo.getUserId());
                json.put("userName", _userInfo.getUserName());
                UnityPlayer.UnitySendMessage(NameOfGameObject, NameOfSwitchUser, json.toString());
            }
            catch (JSONException e) {
                toast(e.toString());
            }
        }

        @Override
        public void onFailed(MasterErrorInfo errorInfo) {
            Log.i("sdklogin", "SwitchLoginCallback:onFailed");
            // Only error code -1000103 reaches Unity, as OnSwitchUserFailed. Every other failure
            // only shows the toast.
            switch (errorInfo.getErrorCode()) {
                case -1000103:
                    UnityPlayer.UnitySendMessage(NameOfGameObject, NameOfSwitchUserFailed, "");
                    break;
                default:
            }
            toast(errorInfo.getErrorMsg());
        }
    };
    /**
     * Plain SDK login. Its result arrives in loginCallBack.
     */
    private static void login() {
        _instance._sdk.login(_instance, _instance.loginCallBack);
    }

    /**
     * Same as login, but with a chosen platform. Its result also arrives in loginCallBack.
     */
    private static void login2(MSPlatform platform)
    {
        _instance._sdk.login2(_instance, platform, _instance.loginCallBack);
    }

    private void toast(String s)
    {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }


    /**
     * Runs once, from the first instance's onCreate. Any exception here makes onCreate set _sdk to
     * null.
     */
    void initSDK()
    {
        _sdk = MasterSDK.getInstance();
        _sdk.initGameActivity(this);
        _sdk.onCreate(this); //切记

        //切换账号回调
        _sdk.setFloatViewSwitchAccountListener(this, switchCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarantees a single live instance. A later GameActivity finishes at once, and the static
        // methods keep using the first one.
        if(_instance == null) {
            _instance = this;
            try {
                initSDK();
                // Collect.Init is in the same try block, so if it throws, _sdk is also set to null
                // and lifecycle forwarding stops.
                Collect.Init(this, _instance._sdk.getChannelName());
            }
            catch (Exception e) {
                Log.e("sdklogin", "Init SDK failed.");
                // The lifecycle overrides below check for null and skip the SDK when this is null.
                _sdk = null;
            }
            try {
                // first_launch in the "cadria" preferences makes NotifyInstall fire only while no
                // saved false exists. NotifyLaunch fires on every creation of a first instance.
                SharedPreferences pref = getSharedPreferences("cadria", Context.MODE_PRIVATE);
                boolean first_launch = pref.getBoolean("first_launch", true);
                if (first_launch) {
                    SharedPreferences.Editor prefEd = pref.edit();
                    prefEd.putBoolean("first_launch", false);
                    prefEd.apply();
                    Collect.NotifyInstall();
                }
                Collect.NotifyLaunch();
            }
            catch (Exception e) {
                Log.e("sdklogin", "collectData LAUNCH and INSTALL failed.");
            }
        }
        else {
            finish();
        }
    }

    /**
     * These four overrides call super first and then the SDK: onNewIntent, onSaveInstanceState,
     * onConfigurationChanged and onActivityResult. onRestart, onStart, onStop, onResume, onPause
     * and onDestroy call the SDK before super.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (_sdk != null) {
            _sdk.onNewIntent(this, intent);
        }
    }

    @Override
    protected void onRestart() {
        if (_sdk != null) {
            _sdk.onRestart(this);
        }
        super.onRestart();
    }

    @Override
    protected void onStart() {
        if (_sdk != null) {
            _sdk.onStart(this);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (_sdk != null) {
            _sdk.onStop(this);
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        if (_sdk != null) {
            _sdk.onResume(this);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (_sdk != null) {
            _sdk.onPause(this);
        }
        super.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (_sdk != null) {
            _sdk.onSaveInstanceState(this, outState);
        }
    }

    @Override
    protected void onDestroy() {
        if (_sdk != null) {
            // destroySDK comes before the SDK's own onDestroy, and both come before the activity
            // is destroyed.
            _sdk.destroySDK(this);
            _sdk.onDestroy(this);
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (_sdk != null) {
            _sdk.onConfigurationChanged(this, newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (_sdk != null) {
            _sdk.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * 如果支持平台退出接口，使用平台的退出界面，否则弹出确认对话框
     */
    @Override
    public void onBackPressed() {
        // Quitting here does not notify Unity, unlike Quit(). Without an SDK (init failed) the
        // default confirm dialog asks.
        if (_sdk != null && _sdk.hadPlatformQuitUI()) {
            // Confirming in the platform quit UI destroys the SDK, finishes the activity and ends
            // the process. Cancel does nothing.
            _sdk.quit(this, new MasterQuitCallBack() {
                @Override
                public void quit() {
                    _sdk.destroySDK(GameActivity.this);//清除SDK引用，并关闭当前activity
                    finish();
                    // System.exit ends the whole process, so the Unity player does not keep
                    // running after finish.
                    System.exit(0);
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            // The fallback dialog is used when there is no platform quit UI or the SDK failed to
            // init.
            new AlertDialog.Builder(this).setTitle("确认退出游戏？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This null check is needed because this branch also runs after a
                            // failed SDK init.
                            if (_sdk != null) {
                                _sdk.destroySDK(GameActivity.this);//清除SDK引用
                            }
                            finish();
                            System.exit(0);
                        }

                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        }
    }
}
