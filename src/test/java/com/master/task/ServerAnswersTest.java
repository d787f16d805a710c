/*
 * Drives login, order and log-track tasks through MasterSDK against a local game server and checks
 * how each kind of answer reaches the caller. A refusal carries the server's message or code. An
 * answer that cannot be read gives -100000. An expired token is refreshed, or, when both tokens
 * are expired, the caller is told to log in again. Result collects whatever its callback received,
 * and await blocks until either callback has run. Switching ServerUrls to the test server is the
 * step after which answers become unreadable, so each test does it last.
 */
package com.master.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lib.master.sdk.MasterSDK;
import com.master.callback.MasterCallBack;
import com.master.callback.MasterHttpCallBack;
import com.master.core.SdkPreferences;
import com.master.model.MasterErrorInfo;
import com.master.model.pay.MasterCpPayInfo;
import com.master.model.pay.MasterGotPayInfo;
import com.master.model.user.MasterCpUserInfo;
import com.master.model.user.MasterGotUserInfo;
import com.master.net.ServerUrls;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import testing.AppTest;

/** How the tasks read the game server's answers. */
public class ServerAnswersTest extends AppTest {

    /** What a callback got: the success value or the error. */
    static final class Result<T> implements MasterCallBack<T> {
        /**
         * Set by onSuccess; it stays null when the task failed, which is what the tests check with
         * assertNull.
         */
        T value;
        MasterErrorInfo error;
        /**
         * Set by either callback, so await returns once the task has answered in either way.
         */
        boolean done;

        @Override
        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onFailed(MasterErrorInfo errorInfo) {
            error = errorInfo;
            done = true;
        }

        Result<T> await() throws Exception {
            waitFor(() -> done);
            return this;
        }
    }

    /**
     * Logs in through the Yijie channel with a fixed channel, product and session, changes only
     * the uin, and waits for the answer.
     */
    private static Result<MasterGotUserInfo> login(String uin) throws Exception {
        Map<String, String> channelUser = new HashMap<String, String>();
        channelUser.put("sdk", "standin-channel");
        channelUser.put("app", "standin-product");
        channelUser.put("uin", uin);
        channelUser.put("sess", "session-1");
        Result<MasterGotUserInfo> result = new Result<MasterGotUserInfo>();
        MasterSDK.getInstance().onGotUserInfo(UnityPlayer.currentActivity, "Yijie", channelUser, result);
        return result.await();
    }

    /**
     * Places an order of amount 6 for role r1 in zone 1 over the Yijie channel with the given
     * trade id and an empty provider map, then waits for the answer.
     */
    private static Result<MasterGotPayInfo> order(String tradeId) throws Exception {
        MasterCpPayInfo payInfo = new MasterCpPayInfo.Builder()
                .setCpUserInfo(new MasterCpUserInfo.Builder().setRoleId("r1").build())
                .setTradeId(tradeId).setAmount("6").setProductName("60钻石").setZoneId("1")
                .setDeveloperUrl("https://cadria.example/notify").setTerminalId("t").build();
        Result<MasterGotPayInfo> result = new Result<MasterGotPayInfo>();
        MasterSDK.getInstance().onGotOrderInfo(UnityPlayer.currentActivity, "Yijie", payInfo,
                new HashMap<String, Object>(), result);
        return result.await();
    }

    @Test
    public void loginRefusedGivesServerMessageAndUnreadableGivesNetworkError() throws Exception {
        startGame();
        // An empty uin is refused. The error carries code -99999 together with the server's
        // message text.
        Result<MasterGotUserInfo> refused = login("");
        assertEquals(-99999, refused.error.getErrorCode());
        assertEquals("invalid data", refused.error.getErrorMsg());

        ServerUrls.setUseTestServer(true);
        // After the switch, the login answer cannot be read, and the task reports -100000.
        assertEquals(-100000, login("carol").error.getErrorCode());
    }

    @Test
    public void orderErrorCarriesServerCodeAndUnreadableGivesNetworkError() throws Exception {
        startAndLogin();
        // A token the server does not know causes the order to be refused. The server's own code
        // 10001 and its message reach the callback unchanged.
        SdkPreferences.setAccessToken("forged");
        Result<MasterGotPayInfo> refused = order("T-forged");
        assertEquals(10001, refused.error.getErrorCode());
        assertEquals("access token invalid", refused.error.getErrorMsg());

        ServerUrls.setUseTestServer(true);
        assertEquals(-100000, order("T-unreadable").error.getErrorCode());
    }

    @Test
    public void expiredTokenIsRefreshedAndOrderSentWithTheNewOne() throws Exception {
        startAndLogin();
        String oldToken = SdkPreferences.getAccessToken();
        // An expiry of 0 makes the token count as expired. The order then refreshes the token
        // before it sends the pay request.
        SdkPreferences.setTokenExpiresIn(0);
        Result<MasterGotPayInfo> result = order("T-refresh");
        assertNull(result.error);
        assertTrue(result.value.getAppgameOrderId().startsWith("AG"));
        String newToken = SdkPreferences.getAccessToken();
        assertNotEquals(oldToken, newToken);
        // The pay request the server received carries the new token, which shows the order was
        // rebuilt after the refresh.
        assertTrue(received("/api/providerPay/payRequest").contains("access_token=" + newToken));

        SdkPreferences.setTokenExpiresIn(0);
        ServerUrls.setUseTestServer(true);
        // An unreadable answer on the refresh path also ends with -100000.
        assertEquals(-100000, order("T-refresh-unreadable").error.getErrorCode());
    }

    @Test
    public void logTrackTaskTriesEachRequestAgain() throws Exception {
        final List<String> responses = new ArrayList<String>();
        MasterHttpCallBack callback = new MasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                // The list is guarded because the callback may run on a thread other than the one
                // the test checks from.
                synchronized (responses) {
                    responses.add(String.valueOf(response));
                }
            }

            @Override
            public void onCancel() {
            }
        };
        MasterLogTrackTask task = MasterLogTrackTask.newInstance();
        // The first request fails and its callback gets null. The same task instance must still
        // send the second request and pass its answer through.
        task.doRequest("http://passport.test.gamesdk.example/missing", "{}", callback);
        waitFor(() -> responses.size() == 1);
        task.doRequest(ServerUrls.GAME_ANALYTICS_URL, "{\"type\":\"again\"}", callback);
        waitFor(() -> responses.size() == 2);
        assertEquals("[null, {\"status\":\"ok\"}]", responses.toString());
    }

    @Test
    public void bothTokensExpiredAsksToLoginAgain() throws Exception {
        startAndLogin();
        SdkPreferences.setTokenExpiresIn(0);
        // With the refresh token expired as well, no refresh is tried. The order fails with
        // -100103, and no pay request reaches the server.
        SdkPreferences.setReflashTokenExpiresIn(0);
        Result<MasterGotPayInfo> result = order("T-expired");
        assertEquals(-100103, result.error.getErrorCode());
        assertNull(received("/api/providerPay/payRequest"));
    }
}
