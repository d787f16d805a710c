/*
 * Drives the app through one scripted session in a fixed order: app start, the splash handing over
 * to GameActivity, and GameActivity's static calls for login, role data, payments, logout and
 * quit. Then come the statistics and extractor calls, and finally screens, which opens the SDK
 * screens, dialogs and floating icon directly. After each action, step polls a condition while
 * running the paused main looper, then prints only the new Unity, channel and server entries,
 * tracked by three cursor fields. Callback objects set a done flag that the conditions read. A
 * condition that never holds still prints after 15 seconds instead of failing.
 */
package example;

import static org.robolectric.Shadows.shadowOf;
import static testing.Views.row;
import static testing.Views.scrollText;
import static testing.Views.text;
import static testing.Views.type;
import static testing.Views.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lib.master.sdk.MasterApplication;
import com.lib.master.sdk.MasterSDK;
import com.lib.master.ui.FloatSwitchUserDialog;
import com.lib.master.ui.FloatView;
import com.lib.master.ui.MasterLoginActivity;
import com.lib.master.ui.MasterPayActivity;
import com.lib.master.ui.PayDialog;
import com.lib.master.ui.TestDialog;
import com.lib.master.utils.SavePayDataUtil;
import com.lib.master.utils.SharedPreferencesUtil;
import com.master.callback.MasterCallBack;
import com.master.contacts.MasterGameAction;
import com.master.model.MasterErrorInfo;
import com.master.model.pay.MasterCpPayInfo;
import com.master.model.user.MasterCpUserInfo;
import com.master.model.user.MasterGotUserInfo;
import com.master.model.user.MasterPlatformSubUserInfo;
import com.unity3d.player.UnityPlayer;
import com.velnetor.assetextractor.Extractor;
import com.velnetor.statistics.Collect;
import com.velnetor.taptap.GameActivity;
import com.velnetor.taptap.SplashActivity;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import standin.channel.TestChannel;
import standin.server.StandInServers;
import standin.server.VendorServer;
import testing.DeviceApp;
import testing.HttpClientRunner;

/**
 * Starts the app under Robolectric against the stand-ins and plays Unity's part: it calls the
 * game's static entry points with its own inputs and prints, step by step, every UnitySendMessage
 * the game sent and every request the stand-in servers received. Run it with the README's start
 * command; it is an example, not a test.
 */
@RunWith(HttpClientRunner.class)
@Config(application = DeviceApp.class)
public class StartExample {
    /**
     * Read positions in UnityPlayer.messages(), StandInServers.received() and TestChannel.calls();
     * step advances them so each step prints only what arrived since the previous one, which works
     * only while those lists just grow.
     */
    private int unitySeen;
    private int serverSeen;
    private int channelSeen;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The condition scans every request received so far for the activation path; the printed
        // name is the superclass of the configured application class.
        step("app started: " + app.getClass().getSuperclass().getSimpleName(), () -> received("/app-activation"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the paused main looper's clock by 1500 ms so delayed posts due within that time
        // run, which is what lets the splash start its next activity before it is read below.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // Robolectric records started activities instead of launching them, so the splash's intent
        // is fetched here and GameActivity is built from it by hand; if nothing was started, next
        // is null and the following lines fail.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        // The condition holds at once unless Unity already got a message, so this step mostly
        // prints what start-up produced.
        step("splash started " + next.getComponent().getShortClassName(), () -> unity().size() == 0);

        // Role and server data are set before Login so the login flow already has them.
        GameActivity.UpdateRoleInfo("r100", "Aria", "12", "3");
        GameActivity.UpdateServerInfo("5", "风之谷");
        GameActivity.Login();
        step("Login", () -> has("OnLoginSucceed"));
        // Only the first argument and the role level and experience differ between the two calls;
        // the step label names them create role and enter server.
        GameActivity.SubmitGamerInfo(0, 0, "", 0, "", "F", "Aria", "r100", "1", "0", 1700000000L, 5, "风之谷");
        GameActivity.SubmitGamerInfo(2, 0, "", 0, "", "F", "Aria", "r100", "12", "3", 1700000000L, 5, "风之谷");
        // A condition of true skips the polling; step still waits 200 ms, idles and prints
        // whatever arrived.
        step("SubmitGamerInfo create role, enter server (channel got them)", () -> true);
        GameActivity.Pay("ORD-1001", "https://cadria.example/notify", "6", 10, "60钻石", "钻石", 60, "gem60");
        // count covers every OnPayResult since the run began, so this waits for 1 and the next
        // step for a total of 2, not for one new message each.
        step("Pay 60钻石 for 6", () -> count("OnPayResult") == 1);
        GameActivity.Pay("ORD-1002", "https://cadria.example/notify", "30", 10, "300钻石", "钻石", 300, "gem300");
        step("Pay 300钻石 for 30", () -> count("OnPayResult") == 2);
        // Printed directly, outside any step, so it appears before the next step's block.
        print("GetChannelName() = " + GameActivity.GetChannelName() + ", HasUserInfo() = " + GameActivity.HasUserInfo());
        GameActivity.Logout();
        GameActivity.Login();
        step("Logout, then Login (user centre)", () -> has("OnSwitchUser"));
        // answer clicks a button on whatever dialog is latest, so each Quit or Back must have
        // shown its AlertDialog first; the three rounds answer positive, negative, negative.
        GameActivity.Quit();
        answer(DialogInterface.BUTTON_POSITIVE);
        GameActivity.Quit();
        answer(DialogInterface.BUTTON_NEGATIVE);
        game.onBackPressed();
        answer(DialogInterface.BUTTON_NEGATIVE);
        step("Quit answered 确定 then 取消; Back answered 取消 (game finishing: " + game.isFinishing() + ")", () -> true);

        Collect.SetUserName("aria");
        Collect.NotifyGamerLogin("5", "r100");
        Collect.NotifyGamerLevelup("13");
        Collect.NotifyItemChanged(true, "quest", "forest", "potion", "i12", "3", "5");
        Collect.NotifyPaySucceed("ORD-1001", "shop", "gem", "6");
        // Five statistics calls were made, and the step waits for at least four records in total,
        // counting any from earlier steps.
        step("statistics: login, levelup, item, pay", () -> StandInServers.analyticsRecords().size() >= 4);

        File dest = new File(game.getFilesDir(), "bundles-out");
        // extract returns its result synchronously, so it is printed directly rather than waited
        // for.
        print("extract(bundles/ui.bundle) = " + Extractor.extract("bundles/ui.bundle", new File(dest, "ui").getPath()));
        // The last four strings are a Unity object name and method names; results come back as
        // UnityPlayer messages, so the step waits for either the done or the failed method.
        Extractor.extractAllAssetBundle("bundles", dest.getPath(), "AssetLoader", "OnAllDone", "OnAllFailed", "OnFolder");
        step("extractAllAssetBundle(bundles)", () -> has("OnAllDone") || has("OnAllFailed"));
        // The list holds one bundle name that is expected to be absent, so the step accepts either
        // the list-done or the list-failed message.
        Extractor.extractToFolderAsync(new String[] {"bundles/ui.bundle", "bundles/missing.bundle"}, dest.getPath(),
                "AssetLoader", "OnProgress", "OnListDone", "OnListFailed");
        step("extractToFolderAsync(ui.bundle, missing.bundle)", () -> has("OnListDone") || has("OnListFailed"));

        screens(app, game);
    }

    /** The SDK's test-channel screens, each opened from its own public call. */
    private void screens(Application app, final Activity game) throws Exception {
        VendorServer.addAccount("appgametest011", "PASSWORD_PLACEHOLDER");
        // done is polled by the step below; a callback that never fires ends that step only at the
        // 15-second limit.
        Callback<MasterGotUserInfo> login = new Callback<MasterGotUserInfo>("MasterLoginActivity");
        Activity loginScreen = Robolectric.buildActivity(MasterLoginActivity.class, MasterLoginActivity.createIntent(
                app, MasterSDK.getInstance().getMasterConfig(), login)).setup().get();
        print("login screen shows: " + text(loginScreen, "master_login_title") + " / " + text(loginScreen, "master_account"));
        view(loginScreen, "master_login").performClick();
        // done is set by success and failure alike, so this step ends on either answer.
        step("login screen: 登录", () -> login.done);

        Callback<Bundle> pay = new Callback<Bundle>("MasterPayActivity");
        MasterCpPayInfo payInfo = new MasterCpPayInfo.Builder()
                .setCpUserInfo(new MasterCpUserInfo.Builder().setRoleName("Aria").setRoleId("r100").build())
                .setTradeId("ORD-2001").setAmount("6").setProductName("60钻石").setAppName("卡德利亚道具屋")
                .setZoneId("5").setTerminalId("biaozhifu").setDeveloperUrl("https://cadria.example/notify").build();
        Activity payScreen = Robolectric.buildActivity(MasterPayActivity.class,
                MasterPayActivity.getPayIntent(app, payInfo, pay)).setup().get();
        print("pay screen shows: " + text(payScreen, "tv_master_pay_info").replace('\n', ' '));
        type(payScreen, "et_master_bank", "6222020000000001");
        type(payScreen, "et_master_id", "110101199001011234");
        type(payScreen, "et_master_name", "林雅");
        type(payScreen, "et_master_phone", "13900139000");
        view(payScreen, "btn_master_enter").performClick();
        // The code row turning visible is the sign that the card request was answered.
        step("pay screen: card sent", () -> view(payScreen, "ll_master_code").getVisibility() == View.VISIBLE);
        // The SMS code is looked up for the same phone number typed above, so the two must match.
        type(payScreen, "et_master_code", VendorServer.smsCodeFor("13900139000"));
        view(payScreen, "btn_master_code_enter").performClick();
        step("pay screen: SMS code confirmed", () -> pay.done);

        FloatSwitchUserDialog.createSwitchDialog(game, new Callback<MasterGotUserInfo>("FloatSwitchUserDialog")).show();
        // No step follows, so the switch dialog callback's print shows up on its own before the
        // next step block.
        row(ShadowDialog.getLatestDialog(), "模拟失败").performClick();

        MasterPlatformSubUserInfo.Builder role = new MasterPlatformSubUserInfo.Builder().setProfession("弓手");
        role.setRoleName("Aria").setRoleId("r100").setGameLevel("12").setZoneId(5).setZoneName("风之谷");
        // Saves a role under submitUserInfo1 and sets MasterApplication.count to 1 before
        // TestDialog opens; the printed 测试记录 text shows what the dialog reads back.
        SharedPreferencesUtil.saveData(game, "submitUserInfo1", 1, MasterGameAction.ENTER_SERVER, role.build());
        MasterApplication.count = 1;
        TestDialog.createDialog(game, null).show();
        row(ShadowDialog.getLatestDialog(), "测试记录").performClick();
        // Runs work the row click posted, so the latest dialog read next is the one it opened.
        idle();
        print("TestDialog 测试记录 shows: " + scrollText(ShadowDialog.getLatestDialog()).replace('\n', ' '));

        // Reuses the payInfo built for the pay screen and saves it before PayDialog is created.
        SavePayDataUtil.savePayData(game, "doPayBySDK", 2, payInfo);
        PayDialog.createPayDialog(game, () -> print("PayDialog 确定 pressed")).show();
        // Keeps the text before the first line that starts with "-" and flattens the rest; for
        // "a\nb\n-c" split gives "a\nb", printed as "a b".
        print("PayDialog shows: " + scrollText(ShadowDialog.getLatestDialog()).split("\n-")[0].replace('\n', ' '));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        step("dialogs", () -> true);

        // the phone's task list, which FloatView checks before it adds its icon
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The task list contains only the game, with it as the top activity.
        task.topActivity = game.getComponentName();
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        FloatView floatView = FloatView.getInstance(game);
        floatView.createFloatView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                print("floating icon clicked: opens TestDialog");
                TestDialog.createDialog(game, null).show();
            }
        });
        floatView.showFloat();
        // ShadowWindowManagerImpl keeps every view added to the window manager, and the code takes
        // the last one as the icon showFloat just added.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(
                game.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))).getViews();
        View icon = windows.get(windows.size() - 1);
        print("floating icon visible: " + (icon.getVisibility() == View.VISIBLE));
        ((ViewGroup) icon).getChildAt(0).performClick();
        print("TestDialog showing: " + (ShadowDialog.getLatestDialog() instanceof TestDialog));
        floatView.hideFloat();
        // Reads the same icon view after hideFloat to show its visibility change.
        print("floating icon visible after hideFloat: " + (icon.getVisibility() == View.VISIBLE));
        floatView.removeFloat();
        step("floating icon", () -> true);
    }

    /** A screen's callback that prints what it got. */
    private final class Callback<T> implements MasterCallBack<T> {
        /**
         * Prefix for this callback's printed lines.
         */
        final String screen;
        /**
         * Set by both onSuccess and onFailed, so it marks that the screen answered, not that it
         * succeeded.
         */
        boolean done;

        Callback(String screen) {
            this.screen = screen;
        }

        @Override
        public void onSuccess(T result) {
            done = true;
            // A MasterGotUserInfo result is printed as its user name; any other result, such as
            // the pay screen's Bundle, is printed by its string form.
            print(screen + " callback onSuccess: "
                    + (result instanceof MasterGotUserInfo ? ((MasterGotUserInfo) result).getUserName() : result));
        }

        @Override
        public void onFailed(MasterErrorInfo errorInfo) {
            done = true;
            // errorInfo is used without a null check.
            print(screen + " callback onFailed: " + errorInfo.getErrorCode() + " " + errorInfo.getErrorMsg());
        }
    }

    /** Waits until done holds, then prints the step with what Unity and the servers got since the last one. */
    private void step(String name, Callable<Boolean> done) throws Exception {
        // Waits at most 15 s, idling the main looper and sleeping 20 ms per round; on timeout it
        // goes on and prints without reporting the failure.
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        // The extra 200 ms and idle catch messages that arrive just after the condition first
        // holds.
        Thread.sleep(200);
        idle();
        print("== " + name);
        List<String[]> messages = UnityPlayer.messages();
        // Each loop moves its cursor field to the end of its list, so the next step starts after
        // these entries.
        for (; unitySeen < messages.size(); unitySeen++) {
            String[] m = messages.get(unitySeen);
            // A message is object, method and argument, in that order.
            print("   unity  " + m[0] + "." + m[1] + "(" + m[2] + ")");
        }
        List<String> calls = TestChannel.calls();
        for (; channelSeen < calls.size(); channelSeen++) {
            print("   channel " + calls.get(channelSeen));
        }
        List<String> requests = StandInServers.received();
        for (; serverSeen < requests.size(); serverSeen++) {
            print("   server " + requests.get(serverSeen));
        }
        if (ShadowToast.getLatestToast() != null) {
            print("   toast  " + ShadowToast.getTextOfLatestToast());
            // Reset so the same toast is not printed again in the next step.
            ShadowToast.reset();
        }
    }

    private static void print(String line) {
        System.out.println(line);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches a substring in every request received so far, not only the ones since the last step.
     */
    private static boolean received(String path) {
        for (String request : StandInServers.received()) {
            if (request.contains(path)) {
                return true;
            }
        }
        return false;
    }

    private static List<String[]> unity() {
        return UnityPlayer.messages();
    }

    /**
     * Counts by the method slot alone, across all messages since the run began.
     */
    private static int count(String method) {
        int n = 0;
        for (String[] m : UnityPlayer.messages()) {
            if (m[1].equals(method)) {
                n++;
            }
        }
        return n;
    }

    private static boolean has(String method) {
        return count(method) > 0;
    }

    /**
     * Assumes the latest dialog is an AlertDialog with that button; the idle runs whatever the
     * click posted before the next action.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }
}
