package com.velnetor.taptap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.lib.master.sdk.MasterSDK;
import com.master.core.SdkPreferences;
import com.master.model.MasterConfig;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.channel.TestChannel;
import standin.server.GameServer;
import testing.AppTest;
import testing.DeviceApp;

public class GameJobsTest extends AppTest {
    /**
     * The account TestChannel signs in when no other was set: its prefix plus the ANDROID_ID that
     * DeviceApp writes, here "guest-a1b2c3d4e5f60718".
     */
    private static final String GUEST = "guest-" + DeviceApp.ANDROID_ID;

    @Test
    public void gameStartInitsChannelAndReportsInstallOnceAndLaunchEveryStart() throws Exception {
        startGame();
        assertEquals(Boolean.TRUE, get(MasterSDK.getInstance(), "isInit"));
        assertTrue(TestChannel.calls().contains("onCreate"));
        waitFor(() -> analyticsCount("method", "install") == 1 && analyticsCount("method", "launch") == 1);
        // Index 1 assumes the install record was stored first and the launch record second.
        JSONObject launch = analytics().get(1);
        assertEquals("Yijie", launch.getString("channel"));
        assertEquals("cadria-taptap", launch.getString("appkey"));
        assertEquals(32, launch.getString("signature").length());

        // A later game activity gets no SDK while _instance is set, as the quit test notes, so
        // clearing it lets the second start run as a fresh one; install staying at one shows it is
        // reported once however many starts follow.
        setStatic("com.velnetor.taptap.GameActivity", "_instance", null);
        startGame();
        waitFor(() -> analyticsCount("method", "launch") == 2);
        assertEquals(1, analyticsCount("method", "install"));
    }

    @Test
    public void loginSendsTheServerUserToUnity() throws Exception {
        JSONObject user = startAndLogin();
        assertEquals(GUEST, user.getString("userName"));
        assertFalse(user.getString("userId").isEmpty());
        assertFalse(user.getString("accessToken").isEmpty());
        assertEquals(TestChannel.CHANNEL_ID, user.getString("channel"));
        assertEquals("Yijie", user.getString("login_method"));
        assertTrue(received("/social/provider-login").contains("client_id=cadria-taptap"));
    }

    @Test
    public void failedChannelSignInIsTriedAgain() throws Exception {
        TestChannel.failNextSignIn();
        startAndLogin();
        // The game answers the failed sign-in by asking the channel again: exactly one failure,
        // then one success with the guest account.
        assertEquals(Arrays.asList("login failed", "login " + GUEST), loginCalls());
    }

    @Test
    public void logoutThenLoginOpensUserCentreWhichSignsInAgain() throws Exception {
        startAndLogin();
        GameActivity.Logout();
        assertEquals("OnLogout:", unity().get(1));
        GameActivity.Login();
        // After a logout the new sign-in reaches Unity as OnSwitchUser, not as a second
        // OnLoginSucceed.
        JSONObject user = new JSONObject(awaitUnity("OnSwitchUser"));
        assertEquals(GUEST, user.getString("userName"));
        List<String> calls = TestChannel.calls();
        assertEquals("logout", calls.get(calls.size() - 2));
    }

    @Test
    public void channelAccountSwitchGoesToUnityAndNextLoginReplaysIt() throws Exception {
        startAndLogin();
        // TestChannel signs in again under this name without the game asking, as a channel's own
        // account screen would.
        TestChannel.switchAccount("bob");
        JSONObject switched = new JSONObject(awaitUnity("OnSwitchUser"));
        assertEquals("bob", switched.getString("userName"));
        int channelLogins = loginCalls().size();

        GameActivity.Login();
        List<String> messages = unity();
        // awaitUnity would return the first OnLoginSucceed, from startAndLogin, so the newest
        // message is read and its prefix cut; an equal token and an unchanged count of channel
        // logins show the switched user was replayed.
        JSONObject replayed = new JSONObject(messages.get(messages.size() - 1).substring("OnLoginSucceed:".length()));
        assertEquals(switched.getString("accessToken"), replayed.getString("accessToken"));
        assertEquals(channelLogins, loginCalls().size());
    }

    @Test
    public void payCreatesServerOrderThenChannelBillingAnswers() throws Exception {
        startAndLogin();
        GameActivity.Pay("T-unpaid", "https://cadria.example/notify", "6", 10, "60钻石", "钻石", 60, "p60");
        // Nothing has set paid since reset, so TestChannel's billing answers failed.
        assertEquals("failed", awaitUnity("OnPayResult"));
        assertEquals("created", GameServer.orderStatus("T-unpaid"));
        // The channel is billed with the server's order number, AG plus digits, rather than the
        // game's T-unpaid.
        assertTrue(last(TestChannel.calls()).matches("pay AG\\d+ 60钻石 600x1"));

        TestChannel.setPaid(true);
        GameActivity.Pay("T-paid", "https://cadria.example/notify", "30", 10, "300钻石", "钻石", 300, "p300");
        waitFor(() -> unity().contains("OnPayResult:succeed"));
        assertTrue(last(TestChannel.calls()).matches("pay AG\\d+ 300钻石 3000x1"));
        // the channel's order number in between is no result
        List<String> results = unity();
        results.removeIf(message -> !message.startsWith("OnPayResult"));
        assertEquals(Arrays.asList("OnPayResult:failed", "OnPayResult:succeed"), results);
    }

    @Test
    public void roleAndServerCacheReachPayAndSubmitGamerInfoReachesChannel() throws Exception {
        startAndLogin();
        // Role and server are only cached here; the next Pay is what carries them to the server.
        GameActivity.UpdateRoleInfo("r1", "Hero", "10", "2");
        GameActivity.UpdateServerInfo("7", "Zone7");
        GameActivity.Pay("T-role", "https://cadria.example/notify", "6", 10, "60钻石", "钻石", 60, "p60");
        awaitUnity("OnPayResult");
        String order = received("/api/providerPay/payRequest");
        assertTrue(order, order.contains("game_server_id=7"));
        assertTrue(order, order.contains("extra_data={\"private_info\":\"extra_info\",\"role_id\":\"r1\"}"));

        // A first argument of 0 reaches the channel as setData createrole with the role as JSON.
        GameActivity.SubmitGamerInfo(0, 1, "Guild", 2, "Elder", "M", "Hero", "r1", "10", "2", 1700000000L, 7, "Zone7");
        assertTrue(last(TestChannel.calls()).startsWith("setData createrole {\"roleId\":\"r1\""));
        // With 2 the channel gets setRoleData with id, name, level and zone, then setData
        // enterServer, in that order.
        GameActivity.SubmitGamerInfo(2, 1, "Guild", 2, "Elder", "M", "Hero", "r1", "10", "2", 1700000000L, 7, "Zone7");
        List<String> calls = TestChannel.calls();
        assertEquals("setRoleData r1,Hero,10,7,Zone7", calls.get(calls.size() - 2));
        assertTrue(last(calls).startsWith("setData enterServer "));
    }

    @Test
    public void quitAsksWithDefaultDialogAndBackCancelKeepsTheGame() throws Exception {
        // TestChannel provides no exit UI, so Quit falls back to the game's default dialog.
        GameActivity game = startGame().get();
        GameActivity.Quit();
        // Through Quit the positive button only reports OnQuitSure; had it called System.exit,
        // ExitGuard would have thrown out of this click.
        click(DialogInterface.BUTTON_POSITIVE);
        GameActivity.Quit();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("OnQuitSure:", "OnQuitCancel:"), unity());

        game.onBackPressed();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(game.isFinishing());
        // a second game activity has no SDK: Back asks with the default dialog too
        startGame().get().onBackPressed();
        click(DialogInterface.BUTTON_NEGATIVE);
        // Confirming Back finishes the activity and then calls System.exit, which ExitGuard turns
        // into the SecurityException seen through the click; isFinishing being true shows finish
        // ran first.
        game.onBackPressed();
        assertThrows(SecurityException.class, () -> click(DialogInterface.BUTTON_POSITIVE));
        assertTrue(game.isFinishing());
        // Only the two Quit answers reached Unity: the Back dialogs send nothing there.
        assertEquals(2, unity().size());
    }

    @Test
    public void channelNameAndUserInfoFlag() throws Exception {
        startGame();
        assertEquals("Yijie", GameActivity.GetChannelName());
        assertFalse(GameActivity.HasUserInfo());
        startLogin();
        assertTrue(GameActivity.HasUserInfo());
    }

    @Test
    public void lifecycleIsForwardedToChannel() throws Exception {
        ActivityController<GameActivity> game = startGame();
        // setup() already ran create, start and resume; TestChannel records no start, so onStart
        // is absent from the exact list below.
        game.pause().stop().restart().start().resume().pause().stop().destroy();
        List<String> calls = TestChannel.calls();
        assertEquals(Arrays.asList("onCreate", "onResume", "onPause", "onStop", "onRestart", "onResume", "onPause",
                "onStop", "onDestroy"), calls);
    }

    @Test
    public void crashIsSavedThenReportedOnNextStart() throws Exception {
        // The exception goes unhandled on a worker thread, so the app's default uncaught-exception
        // handler stores it; AppTest removes that handler afterwards.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom in worker");
        });
        thread.start();
        thread.join();
        SdkPreferences.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(SdkPreferences.getCrashReport().contains("boom in worker"));

        // Initialising the SDK again sends the saved report as unknownCrash and then empties it.
        MasterSDK.getInstance().initApplication(RuntimeEnvironment.getApplication(), new MasterConfig());
        waitFor(() -> analyticsCount("type", "unknownCrash") == 1);
        assertEquals("", SdkPreferences.getCrashReport());
        for (JSONObject record : analytics()) {
            if ("unknownCrash".equals(record.optString("type"))) {
                assertTrue(record.getString("msg").contains("boom in worker"));
                assertEquals("Yijie", record.getString("channel"));
            }
        }
    }

    private static void startLogin() throws Exception {
        GameActivity.Login();
        assertNotEquals("", awaitUnity("OnLoginSucceed"));
    }

    /**
     * Runs the main looper after the click so work it posted is done before the caller asserts.
     */
    private static void click(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * calls() returns a copy, so filtering leaves TestChannel's record whole.
     */
    private static List<String> loginCalls() {
        List<String> calls = TestChannel.calls();
        calls.removeIf(call -> !call.startsWith("login"));
        return calls;
    }

    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }
}
