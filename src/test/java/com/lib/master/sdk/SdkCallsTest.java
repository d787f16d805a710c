/*
 * Exercises SDK calls end to end: cancelling an order, gift codes, the login-elsewhere flag,
 * destroySDK and the analytics post that MasterLogTrackInfo sends. The first two tests start the
 * game and sign in with startAndLogin; the last one needs no sign-in. Results are checked against
 * the GameServer order status, toasts, SharedPreferences and the analytics records that AppTest
 * collects.
 */
package com.lib.master.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.master.callback.MasterCallBack;
import com.master.core.SdkPreferences;
import com.master.model.MasterErrorInfo;
import com.master.model.MasterLogTrackInfo;
import com.master.task.MasterPayCancelTask;
import com.unity3d.player.UnityPlayer;
import com.velnetor.taptap.GameActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.channel.TestChannel;
import standin.server.GameServer;
import testing.AppTest;

public class SdkCallsTest extends AppTest {

    @Test
    public void orderCancelWithDialogThenAgainWithout() throws Exception {
        startAndLogin();
        // Places order T-cancel through the Unity entry point and waits for OnPayResult, so the
        // order exists before it is cancelled.
        GameActivity.Pay("T-cancel", "https://cadria.example/notify", "6", 10, "60钻石", "钻石", 60, "p60");
        awaitUnity("OnPayResult");
        Activity game = UnityPlayer.currentActivity;
        final List<String> results = new ArrayList<String>();
        MasterCallBack<Bundle> callBack = new MasterCallBack<Bundle>() {
            @Override
            public void onSuccess(Bundle result) {
                results.add("cancelled");
            }

            @Override
            public void onFailed(MasterErrorInfo errorInfo) {
                // The failing cancel passes a null error info, and this assertion inside the
                // callback checks for that.
                assertNull(errorInfo);
                results.add("failed");
            }
        };
        // The first cancel, which shows a progress dialog, succeeds and marks the order cancelled
        // on GameServer.
        MasterPayCancelTask.newInstance(game).doRequest("T-cancel", callBack);
        waitFor(() -> results.size() == 1);
        assertEquals("cancelled", GameServer.orderStatus("T-cancel"));

        // Cancelling the same trade a second time, without a dialog, reaches onFailed, so the list
        // ends as cancelled and then failed.
        MasterPayCancelTask.newInstance(game).doRequestWithoutDialog("T-cancel", callBack);
        waitFor(() -> results.size() == 2);
        assertEquals("[cancelled, failed]", results.toString());
    }

    @Test
    public void giftCodeLoginElsewhereAndDestroy() throws Exception {
        startAndLogin();
        MasterSDK sdk = MasterSDK.getInstance();
        Activity game = UnityPlayer.currentActivity;
        assertEquals(TestChannel.CHANNEL_ID, sdk.getPlatformId(game));

        sdk.submitGiftCode(game, "GIFT-42");
        assertEquals("提交礼包码信息giftCode:GIFT-42", ShadowToast.getTextOfLatestToast());
        // loginInOtherDevice stores true under loginOtherDevice in the masterSDK preferences.
        sdk.loginInOtherDevice(game);
        assertTrue(game.getSharedPreferences("masterSDK", 0).getBoolean("loginOtherDevice", false));

        // destroySDK clears both the platform id and the saved user name to empty text.
        sdk.destroySDK(game);
        assertEquals("", sdk.getPlatformId(game));
        assertEquals("", SdkPreferences.getUserName());
    }

    @Test
    public void logTrackCommitPostsTheEvent() throws Exception {
        // The event is found among the collected analytics by its type, custom, and its client_id
        // comes from the app config, not from the call.
        MasterLogTrackInfo.getInstance(RuntimeEnvironment.getApplication(), MasterSDK.getInstance(), "custom",
                "hello", "x=1").commit();
        waitFor(() -> analyticsCount("type", "custom") == 1);
        JSONObject record = analytics().get(analytics().size() - 1);
        assertEquals("hello", record.getString("msg"));
        assertEquals("x=1", record.getString("extra"));
        assertEquals("cadria-taptap", record.getString("client_id"));
    }
}
