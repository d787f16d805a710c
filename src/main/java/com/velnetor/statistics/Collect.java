/*
 * Forwards game events to the AppgameCollectSDK analytics SDK. Init must run before any Notify
 * method, because it stores the activity and the SDK instance in static fields that collect reads.
 * Each Notify method packs its arguments into a Bundle of string values, encoding booleans as "1"
 * or "0". It then passes the Bundle, with an action type, to collect, which posts the SDK call
 * onto the activity's UI thread. SetUserName supplies the account value carried by the login,
 * logout and register events.
 */
package com.velnetor.statistics;

import android.app.Activity;
import android.os.Bundle;

import com.soltarix.collect.constant.AppgameCollectAction;
import com.soltarix.collect.exception.AppgameException;
import com.soltarix.collect.model.AppgameCollectSDKConfig;
import com.soltarix.collect.sdk.AppgameCollectSDK;

public final class Collect {
    /**
     * The activity and SDK set by Init. They are shared by every later collect call.
     */
    static Activity _activity;
    static AppgameCollectSDK _sdk;
    /**
     * Read when each account-bearing event is built. It stays null until SetUserName is called.
     */
    static String _userName;

    /**
     * The platform name is passed to the SDK through the config before initSDK runs. Calling Init
     * again replaces the stored activity.
     */
    public static void Init(final Activity activity, final String platformName) {
        _activity = activity;
        _sdk = AppgameCollectSDK.getInstance();
        AppgameCollectSDKConfig config = new AppgameCollectSDKConfig();
        config.setPlatformName(platformName);
        _sdk.initSDK(activity, config);
    }

    /**
     * Only stores the name. It must be set before the login, logout and register notifications, or
     * their account value is null.
     */
    public static void SetUserName(String userName) {
        _userName = userName;
    }

    public static void NotifyCoinChanged(boolean isGain, String reason, String point,
                                         String gameCoinType, String amount, String newAmount) {
        final Bundle data = new Bundle();
        // "1" marks coins gained and "0" marks coins spent. amount is the change and newAmount is
        // the resulting balance.
        data.putString("action", isGain ? "1" : "0");
        data.putString("reason", reason);
        data.putString("point", point);
        data.putString("coin_type", gameCoinType);
        data.putString("coin_count", amount);
        data.putString("coin_balance", newAmount);
        collect(AppgameCollectAction.COIN, data);
    }

    public static void NotifyDungeon(String dungeonType, String dungeonId, boolean isAuto,
                                     boolean isMaiden, boolean isSweep, boolean isSuccess,
                                     String duration, String exData) {
        final Bundle data = new Bundle();
        data.putString("dungeon_type", dungeonType);
        data.putString("dungeon_id", dungeonId);
        data.putString("auto", isAuto ? "1" : "0");
        data.putString("maiden", isMaiden ? "1" : "0");
        data.putString("sweep", isSweep ? "1" : "0");
        data.putString("result", isSuccess ? "1" : "0");
        // The reason is always the fixed placeholder "-", not a caller value.
        data.putString("reason", "-");
        data.putString("duration", duration);
        data.putString("ExData", exData);
        collect(AppgameCollectAction.DUNGEON, data);
    }

    public static void NotifyGamerLevelup(String newLevel) {
        final Bundle data = new Bundle();
        data.putString("ulevel", newLevel);
        collect(AppgameCollectAction.LEVEL_UP, data);
    }

    public static void NotifyGamerLogin(String playerServerId, String playerId) {
        final Bundle data = new Bundle();
        // Reads _userName at the time of this call. A later SetUserName does not change events
        // that were already sent.
        data.putString("account", _userName);
        data.putString("uid", playerId);
        data.putString("server", playerServerId);
        collect(AppgameCollectAction.LOGIN, data);
    }

    public static void NotifyGamerLogout(String playerServerId, String playerId) {
        final Bundle data = new Bundle();
        data.putString("account", _userName);
        data.putString("uid", playerId);
        data.putString("server", playerServerId);
        collect(AppgameCollectAction.LOGOUT, data);
    }

    public static void NotifyGamerNickName(String nickName) {
        final Bundle data = new Bundle();
        // Sent as a MARK event. tag1 names what is marked and tag2 carries the nickname itself.
        data.putString("action", "1");
        data.putString("tag1", "nickname");
        data.putString("tag2", nickName);
        collect(AppgameCollectAction.MARK, data);
    }

    public static void NotifyInstall() {
        // No fields are added; the action type alone identifies the event.
        final Bundle data = new Bundle();
        collect(AppgameCollectAction.INSTALL, data);
    }

    public static void NotifyItemChanged(boolean isGain, String reason, String point, String itemType, String itemId, String amount, String newAmount) {
        final Bundle data = new Bundle();
        // Same gain and spend encoding as NotifyCoinChanged, with an item type and id in place of
        // a coin type.
        data.putString("action", isGain ? "1" : "0");
        data.putString("reason", reason);
        data.putString("point", point);
        data.putString("item_type", itemType);
        data.putString("item_id", itemId);
        data.putString("item_count", amount);
        data.putString("item_balance", newAmount);
        collect(AppgameCollectAction.ITEM, data);
    }

    public static void NotifyLaunch() {
        final Bundle data = new Bundle();
        collect(AppgameCollectAction.LAUNCH, data);
    }

    public static void NotifyPaySucceed(String orderId, String point, String currencyId, String currencyAmount) {
        final Bundle data = new Bundle();
        data.putString("order_id", orderId);
        // The reason is fixed to "-". The order id and currency values are passed through
        // unchanged.
        data.putString("reason", "-");
        data.putString("point", point);
        data.putString("currency_type", currencyId);
        data.putString("currency_amount", currencyAmount);
        collect(AppgameCollectAction.PAY, data);
    }

    public static void NotifyRegisterUser(String playerServerId, String playerId) {
        final Bundle data = new Bundle();
        data.putString("account", _userName);
        data.putString("uid", playerId);
        data.putString("server", playerServerId);
        collect(AppgameCollectAction.REGISTER, data);
    }

    public static void NotifyTaskStatusChanged(String taskType, String taskId, boolean isStarted, boolean isCompleted, String duration) {
        final Bundle data = new Bundle();
        data.putString("task_type", taskType);
        data.putString("task_id", taskId);
        // isStarted takes precedence: a started task is "0" whatever isCompleted says. Otherwise a
        // completed task is "1", and isStarted false with isCompleted false gives "2".
        data.putString("action", isStarted ? "0" : (isCompleted ? "1" : "2"));
        data.putString("reason", "-");
        data.putString("duration", duration);
        collect(AppgameCollectAction.TASK, data);
    }

    /**
     * The SDK call is queued on the UI thread, so the Notify method returns before the data is
     * sent. An AppgameException is printed and the event is dropped.
     */
    static void collect(final AppgameCollectAction action, final Bundle data) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    _sdk.collectData(_activity, action, data);
                } catch (AppgameException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
