/*
 * Checks the analytics records that Collect and AppgameCollectSDK post: one signed record per
 * notify call, the fields each action sends, how the signature is built, how extra data is sent,
 * and that the account from login is kept. Records are read back from the server through analytics
 * and analyticsCount. Posting is asynchronous, so every check first waits for its record. Starting
 * the game runs the init that sends install and launch, so the tests expect those two records
 * first. Collecting before any init is refused.
 */
package com.velnetor.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import com.master.core.crypto.HashUtil;
import com.soltarix.collect.constant.AppgameCollectAction;
import com.soltarix.collect.exception.AppgameException;
import com.soltarix.collect.model.AppgameCollectExtraDataMap;
import com.soltarix.collect.sdk.AppgameCollectSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testing.AppTest;

public class CollectTest extends AppTest {

    /** Starts the game (which runs Collect.Init and sends install and launch), then forgets those. */
    private static void startGameQuietly() throws Exception {
        startGame();
        // Launch follows install, so once launch is counted both startup records are in, and any
        // later record comes after them.
        waitFor(() -> analyticsCount("method", "launch") == 1);
    }

    /** Waits for the record of this method and returns the latest one. */
    private static JSONObject record(String method) throws Exception {
        waitFor(() -> analyticsCount("method", method) > 0);
        JSONObject found = null;
        // found is overwritten on every match, so the last record of the method is returned.
        for (JSONObject record : analytics()) {
            if (method.equals(record.optString("method"))) {
                found = record;
            }
        }
        return found;
    }

    @Test
    public void everyNotifyPostsOneSignedRecord() throws Exception {
        startGameQuietly();
        Collect.SetUserName("alice");
        Collect.NotifyRegisterUser("s1", "p1");
        Collect.NotifyGamerLogin("s1", "p1");
        Collect.NotifyGamerLevelup("5");
        Collect.NotifyGamerNickName("Ace");
        Collect.NotifyCoinChanged(true, "quest", "town", "gold", "10", "110");
        Collect.NotifyItemChanged(false, "craft", "forge", "ore", "i7", "2", "8");
        Collect.NotifyDungeon("boss", "d3", false, true, false, true, "95", "hard");
        Collect.NotifyTaskStatusChanged("main", "t1", false, true, "30");
        Collect.NotifyPaySucceed("O-1", "shop", "gem", "6");
        Collect.NotifyGamerLogout("s1", "p1");
        // Ten notify calls plus install and launch give twelve records; SetUserName posts nothing.
        waitFor(() -> analytics().size() == 12);
        List<String> methods = new ArrayList<String>();
        for (JSONObject record : analytics()) {
            methods.add(record.getString("method"));
            // Every signature is 32 characters long, the length of an MD5 hex digest.
            assertEquals(32, record.getString("signature").length());
        }
        // Records arrive in call order, and NotifyGamerNickName is recorded under the method mark.
        assertEquals(Arrays.asList("install", "launch", "register", "login", "levelup", "mark", "coin", "item",
                "dungeon", "task", "pay", "logout"), methods);
    }

    @Test
    public void recordFieldsFollowTheAction() throws Exception {
        startGameQuietly();
        Collect.NotifyPaySucceed("O-1", "shop", "USD", "6");
        JSONObject pay = record("pay");
        assertEquals("O-1", pay.getString("order_id"));
        // Fields the call does not supply are sent as a dash.
        assertEquals("-", pay.getString("reason"));
        assertEquals("shop", pay.getString("point"));
        assertEquals("6", pay.getString("currency_amount"));
        // The third argument is sent as currency_type and the fourth as currency_amount.
        assertEquals("USD", pay.getString("currency_type"));
        assertEquals("-", pay.getString("payment_agent"));

        // payment keys of the bundle are sent; absent ones keep their defaults
        Bundle data = new Bundle();
        data.putString("order_id", "O-2");
        data.putString("payment_agent", "alipay");
        // Passing a Bundle directly sends only the pay keys it holds. currency_type falls back to
        // CNY, and other absent keys fall back to a dash.
        AppgameCollectSDK.getInstance().collectData(RuntimeEnvironment.getApplication(), AppgameCollectAction.PAY, data);
        waitFor(() -> analyticsCount("order_id", "O-2") == 1);
        JSONObject agent = record("pay");
        assertEquals("alipay", agent.getString("payment_agent"));
        assertEquals("CNY", agent.getString("currency_type"));
        assertEquals("-", agent.getString("payment_method"));

        Collect.NotifyTaskStatusChanged("main", "t1", false, false, "30");
        JSONObject task = record("task");
        // With both flags false, the task record's action is 2.
        assertEquals("2", task.getString("action"));
        assertEquals("t1", task.getString("task_id"));

        JSONObject launch = record("launch");
        // Launch is sent during init, before any login, so it has no account field. adverts
        // carries the cps id from the config.
        assertFalse(launch.has("account"));
        assertEquals("android", launch.getString("os"));
        assertEquals("1.0", launch.getString("appver"));
        assertEquals("cps-taptap", launch.getString("adverts"));
    }

    @Test
    public void signatureIsMd5OfTheFieldsAndSignKey() throws Exception {
        startGameQuietly();
        Collect.SetUserName("alice");
        Collect.NotifyGamerLogin("s1", "p1");
        JSONObject r = record("login");
        // The signature is MD5 over these parts concatenated with no separators: the common
        // fields, os in lower case, a dash between osver and device, then serial, server, account,
        // uid, the method, the fixed version 2.0.1 and the timestamp, followed by the sign key
        // suffix.
        String signed = r.getString("appkey") + r.getString("appver") + r.getString("channel")
                + r.getString("os").toLowerCase() + r.getString("osver") + "-" + r.getString("device")
                + r.getString("serial") + "s1" + "alice" + "p1" + "login" + "2.0.1" + r.getString("timestamp")
                + "@cadria-secret-7f3a-analytics-game-hbase";
        assertEquals(HashUtil.md5(signed), r.getString("signature"));
    }

    @Test
    public void extraDataAsMapOrAsOldString() throws Exception {
        startGameQuietly();
        Collect.NotifyDungeon("boss", "d3", false, true, false, true, "95", "hard");
        // A plain string given as the last dungeon argument is wrapped as ExData under the key
        // old_version.
        assertEquals("{\"old_version\":\"hard\"}", record("dungeon").getJSONObject("ExData").toString());

        AppgameCollectExtraDataMap extra = new AppgameCollectExtraDataMap();
        extra.getMap().put("combo", "12");
        Bundle data = new Bundle();
        data.putString("ulevel", "6");
        // An AppgameCollectExtraDataMap stored as a Serializable under ExData is sent as a JSON
        // object of its map entries.
        data.putSerializable("ExData", extra);
        AppgameCollectSDK.getInstance().collectData(RuntimeEnvironment.getApplication(),
                AppgameCollectAction.LEVEL_UP, data);
        assertEquals("12", record("levelup").getJSONObject("ExData").getString("combo"));
    }

    @Test
    public void accountFromLoginIsReusedByLaterEvents() throws Exception {
        startGameQuietly();
        Collect.SetUserName("alice");
        Collect.NotifyGamerLogin("s1", "p1");
        JSONObject login = record("login");
        assertEquals("alice", login.getString("account"));
        // Changing the user name after login does not reach later records: account, uid and server
        // stay those given at the login.
        Collect.SetUserName("bob");
        Collect.NotifyGamerLevelup("7");
        JSONObject levelup = record("levelup");
        assertEquals("alice", levelup.getString("account"));
        assertEquals("p1", levelup.getString("uid"));
        assertEquals("s1", levelup.getString("server"));
        assertEquals("7", levelup.getString("ulevel"));
    }

    @Test
    public void collectingBeforeInitIsRefused() {
        // No game was started, so no init has run, and collectData throws AppgameException.
        assertThrows(AppgameException.class, () -> AppgameCollectSDK.getInstance()
                .collectData(RuntimeEnvironment.getApplication(), AppgameCollectAction.LAUNCH, new Bundle()));
    }
}
