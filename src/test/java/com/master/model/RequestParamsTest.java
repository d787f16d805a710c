/*
 * Checks the parameter lists the SDK posts for pay and login: which names appear and in what
 * order, how the sign is derived from them, and what goes into extra_data. The names and value
 * helpers flatten a pair list, so a whole order can be compared as one string and a single value
 * can be looked up. The expected signs are recomputed here from the sorted query and the app
 * secret. A change to field names, sort order or hash choice therefore fails these tests.
 */
package com.master.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.master.core.QueryStringBuilder;
import com.master.core.SdkPreferences;
import com.master.core.codec.HexEncoder;
import com.master.core.crypto.HashUtil;
import com.master.model.pay.MasterCpPayInfo;
import com.master.model.pay.MasterPayChannel;
import com.master.model.user.MasterCpUserInfo;
import com.master.model.user.MasterLoginChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testing.AppTest;
import testing.DeviceApp;

/** The signed parameter lists the SDK posts. */
public class RequestParamsTest extends AppTest {
    /**
     * The app secret, appended before the outer hash of every sign checked below.
     */
    private static final String SECRET = "cadria-secret-7f3a";

    private static List<String> names(List<NameValuePair> pairs) {
        List<String> names = new ArrayList<String>();
        for (NameValuePair pair : pairs) {
            names.add(pair.getName());
        }
        return names;
    }

    /**
     * Returns the value of the first pair with this name, or null when no pair has it.
     */
    private static String value(List<NameValuePair> pairs, String name) {
        for (NameValuePair pair : pairs) {
            if (pair.getName().equals(name)) {
                return pair.getValue();
            }
        }
        return null;
    }

    @Test
    public void digestsAndHexAreLowercaseAndHexDecodesUtf8() {
        // Both digests come out as lowercase hex. md5 gives 32 characters, and hash gives 40,
        // matching the standard SHA-1 result for abc.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtil.md5("abc"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", HashUtil.hash("abc"));
        // decode reads the hex as UTF-8 bytes, so twelve hex digits become six bytes and two
        // three-byte characters. Empty input gives an empty string.
        assertEquals("你好", HexEncoder.decode("e4bda0e5a5bd"));
        assertEquals("", HexEncoder.decode(""));
    }

    @Test
    public void queryIsSortedByName() {
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("trade_id", "T1"));
        pairs.add(new BasicNameValuePair("amount", "6"));
        pairs.add(new BasicNameValuePair("access_token", "tok"));
        // Pairs are sorted by name, not kept in insertion order, and joined as name=value with &.
        assertEquals("access_token=tok&amount=6&trade_id=T1", QueryStringBuilder.buildSortedQuery(pairs));
    }

    @Test
    public void payChannelSignsEveryPairBeforeSignAndSendsRoleInExtraData() {
        Application app = RuntimeEnvironment.getApplication();
        // The preferences are created with the app before the static setter stores the token the
        // pay channel reads.
        SdkPreferences.getInstance(app);
        SdkPreferences.setAccessToken("tok");
        MasterCpPayInfo payInfo = new MasterCpPayInfo.Builder()
                .setCpUserInfo(new MasterCpUserInfo.Builder().setRoleId("r9").build())
                .setTradeId("T1").setAmount("6").setProductName("gem").setZoneId("3")
                .setDeveloperUrl("u").setTerminalId("term").build();
        // The Yijie channel with an empty provider map sends no currency fields, and its
        // provider_config is {}.
        List<NameValuePair> pairs = new MasterPayChannel(app, "Yijie", payInfo, new HashMap<String, Object>()).build();
        assertEquals("[access_token, trade_id, provider, provider_config, developerurl, amount, product_name, "
                + "game_server_id, terminalid, sign, extra_data]", names(pairs).toString());
        // The sign covers every pair that comes before sign, sorted by name. extra_data follows
        // sign and is not part of it. The query is hashed with hash, not md5, the secret is
        // appended, and the result is hashed again.
        String query = "access_token=tok&amount=6&developerurl=u&game_server_id=3&product_name=gem&provider=Yijie"
                + "&provider_config={}&terminalid=term&trade_id=T1";
        assertEquals(HashUtil.hash(HashUtil.hash(query) + SECRET), value(pairs, "sign"));
        // extra_data carries the role id from the CP user info next to an empty private_info.
        assertEquals("{\"private_info\":\"\",\"role_id\":\"r9\"}", value(pairs, "extra_data"));

        Map<String, Object> currency = new HashMap<String, Object>();
        currency.put("amount_in_currency", 60);
        // For ysdk, amount_in_currency is sent as its own pair and also inside provider_config,
        // and a currency pair is added before it.
        MasterPayChannel ysdkChannel = new MasterPayChannel(app, "ysdk", payInfo, currency);
        List<NameValuePair> ysdk = ysdkChannel.build();
        assertEquals("[access_token, trade_id, provider, provider_config, developerurl, amount, product_name, "
                + "game_server_id, terminalid, currency, amount_in_currency, sign, extra_data]", names(ysdk).toString());
        assertEquals("{\"amount_in_currency\":60}", value(ysdk, "provider_config"));
        // the copy made after a token refresh, and a copy of it, still send the currency
        MasterPayChannel copy = new MasterPayChannel(app, new MasterPayChannel(app, ysdkChannel));
        // The copied value comes back as the text 60, because pair values are strings.
        assertEquals("60", value(copy.build(), "amount_in_currency"));
    }

    @Test
    public void loginChannelSendsEncodedUserAndDeviceAndSignsDataClientAndTime() throws Exception {
        Map<String, String> user = new LinkedHashMap<String, String>();
        user.put("uin", "u1");
        user.put("sess", "s1");
        List<NameValuePair> pairs = new MasterLoginChannel(RuntimeEnvironment.getApplication(), "Yijie", user).build();
        // Login pairs keep this fixed order, with sign after extra_data.
        assertEquals("[provider_id, data, client_id, t, extra_data, sign]", names(pairs).toString());
        String data = value(pairs, "data");
        // data is the channel user map written as JSON in the map's insertion order and then
        // Base64-encoded.
        assertEquals("{\"uin\":\"u1\",\"sess\":\"s1\"}", new String(Base64.decode(data, Base64.DEFAULT)));
        assertEquals("cadria-taptap", value(pairs, "client_id"));
        // The login sign is md5 of data, client id and t joined with no separators, then md5 again
        // with the secret appended.
        assertEquals(HashUtil.md5(HashUtil.md5(data + "cadria-taptap" + value(pairs, "t")) + SECRET),
                value(pairs, "sign"));
        JSONObject device = new JSONObject(value(pairs, "extra_data"));
        assertEquals(DeviceApp.ANDROID_ID, device.getString("device_id"));
        assertEquals("android", device.getString("os"));
        // t is in seconds, not milliseconds, and must be within five seconds of now.
        assertTrue(Math.abs(Long.parseLong(value(pairs, "t")) - System.currentTimeMillis() / 1000) < 5);
    }
}
