/*
 * Checks the lookup of resource plugin ids by name, the signing of card-pay and pay-confirm
 * requests, the parsing of pay answers, and the round trip of records saved to shared preferences.
 * Each test builds its inputs directly, calls the SDK helper, and compares the result with a value
 * worked out by hand. The expected strings therefore fix the exact field names and field order the
 * code must keep. The saved-record test writes preferences and reads them back within the same
 * test, so its checks depend on that order of calls.
 */
package com.lib.master.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lib.master.model.MasterCardPayInfo;
import com.lib.master.model.MasterCpPayData;
import com.lib.master.model.MasterPayEnterInfo;
import com.lib.master.model.MasterPayRequestResponseInfo;
import com.lib.master.model.MasterSaveData;
import com.lib.master.sdk.MasterApplication;
import com.master.contacts.MasterGameAction;
import com.master.core.crypto.HashUtil;
import com.master.model.pay.MasterCpPayInfo;
import com.master.model.user.MasterCpUserInfo;
import com.master.model.user.MasterPlatformSubUserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testing.AppTest;

public class ScreenRulesTest extends AppTest {

    @Test
    public void resInfoNamesThePluginIdsAndTheirStringsLoad() {
        Application app = RuntimeEnvironment.getApplication();
        // The layout, view and string ids found by name through masterResInfo must equal the
        // plugin's generated R constants. The cast makes both sides ints, so assertEquals compares
        // numbers and not an int against a boxed value.
        assertEquals(com.master.test.res.plugin.R.layout.master_ui_pay,
                (int) MasterApplication.masterResInfo.getLayoutId("master_ui_pay"));
        assertEquals(com.master.test.res.plugin.R.id.et_master_code, MasterApplication.masterResInfo.getId("et_master_code"));
        int enter = MasterApplication.masterResInfo.getStringId("master_enter");
        assertEquals(com.master.test.res.plugin.R.string.master_enter, enter);
        // The id found by name must also resolve to text through ResUtils, which shows the
        // plugin's strings are loaded and not only its ids.
        assertEquals("确认", ResUtils.getString(app, enter));
    }

    @Test
    public void cardPaySignsSortedFieldsAndConfirmSignsWithSecret() throws Exception {
        MasterCardPayInfo card = new MasterCardPayInfo();
        card.setAccessToken("tok");
        card.setAmount("6");
        card.setCardNo("6228");
        card.setCouponCode("");
        card.setDeveloperUrl("u");
        card.setZoneId("7");
        card.setIdCard("id");
        card.setOwner("张三");
        card.setPhone("138");
        card.setProductName("gem");
        card.setTerminalId("term");
        card.setTradeId("T1");
        // The expected sign is the MD5 of every field written as name=value, sorted by name and
        // joined with &. The empty coupon still adds coupon_code=, and the zone id is sent under
        // game_server_id. Renaming or reordering any field changes this digest.
        assertEquals(HashUtil.md5("access_token=tok&amount=6&cardno=6228&coupon_code=&developerurl=u&game_server_id=7"
                + "&idcard=id&owner=张三&phone=138&product_name=gem&terminalid=term&trade_id=T1"), card.buildSign());
        // With no private info set, the extra data is a JSON object holding only an empty
        // private_info.
        assertEquals("{\"private_info\":\"\"}", card.buildExtraData());

        // The confirm task computes its sign when it is constructed. The sorted query of token,
        // trade id and validation code is hashed with MD5, the app secret is appended, and the
        // result is hashed again. The test reads the value through get.
        MasterPayEnterTask confirm = new MasterPayEnterTask(RuntimeEnvironment.getApplication(), "tok", "YB1", "123456");
        assertEquals(HashUtil.md5(HashUtil.md5("access_token=tok&trade_id=YB1&validatecode=123456") + "cadria-secret-7f3a"),
                get(confirm, "sign"));
    }

    @Test
    public void payAnswersParseErrorsAndSuccess() {
        // An answer that carries error_code keeps the server's code and message exactly as given.
        MasterPayEnterInfo refused = JsonParseUtils.parsePayEnter("{\"error_code\":\"30007\",\"error_msg\":\"unpaid\"}");
        assertEquals("30007", refused.getErrorCode());
        assertEquals("unpaid", refused.getErrorMsg());
        // An answer without error_code but with a trade id counts as success and is given code 0.
        MasterPayEnterInfo paid = JsonParseUtils.parsePayEnter("{\"trade_id\":\"YB1\",\"status\":\"paid\"}");
        assertEquals("0", paid.getErrorCode());
        assertEquals("YB1", paid.getTradeId());
        // Text that is not JSON still returns an info object, with a null error code. Callers must
        // check for null, because no exception reaches them.
        assertNull(JsonParseUtils.parsePayEnter("not json").getErrorCode());

        // A JSON null for otherparamsneed is read as an empty string, not as the text null.
        MasterPayRequestResponseInfo request = JsonParseUtils.parsePayRequest(
                "{\"smsconfirm\":\"1\",\"trade_id\":\"YB2\",\"otherparamsneed\":null}");
        assertEquals("1", request.getSmsConfirm());
        assertEquals("YB2", request.getTradeId());
        assertEquals("", request.getOtherParamsNeed());
    }

    @Test
    public void savedRecordsRoundTrip() {
        Application app = RuntimeEnvironment.getApplication();
        // The role gets guild 4, zone 7 and a creation time in milliseconds, which must come back
        // as a Long without being cut short.
        MasterPlatformSubUserInfo.Builder builder = new MasterPlatformSubUserInfo.Builder().setGuildId(4).setGender("F");
        builder.setRoleName("Hero").setRoleCTime(1700000000123L).setZoneId(7).setUserId("u1");
        // Saved under key submitUserInfo1 with count 1 and the LEVEL_UP action, which is stored by
        // its name.
        SharedPreferencesUtil.saveData(app, "submitUserInfo1", 1, MasterGameAction.LEVEL_UP, builder.build());
        MasterSaveData saved = SharedPreferencesUtil.getSaveData(app, "submitUserInfo1");
        assertEquals("LEVEL_UP", saved.getAction());
        assertEquals(Long.valueOf(1700000000123L), saved.getRoleCTime());
        assertEquals(7, saved.getZoneId());
        assertEquals(4, saved.getGuildId());
        // No friend was set, so the record read back holds the default text 无.
        assertEquals("无", saved.getFriend());
        // A key that was never written gives a default record with count -1 and isScreen true, not
        // null.
        assertEquals(-1, SharedPreferencesUtil.getSaveData(app, "submitUserInfo9").getCount());
        assertTrue(SharedPreferencesUtil.getSaveData(app, "submitUserInfo9").isScreen());

        MasterCpPayInfo payInfo = new MasterCpPayInfo.Builder()
                .setCpUserInfo(new MasterCpUserInfo.Builder().setRoleId("r1").build())
                .setTradeId("T-9").setAmount("6").setRatio(10).setCount(60).build();
        // The pay record keeps the count passed here (3) separate from the product count of 60 set
        // on the builder.
        SavePayDataUtil.savePayData(app, "doPayBySDK", 3, payInfo);
        MasterCpPayData pay = SavePayDataUtil.getPayData(app, "doPayBySDK");
        assertEquals(3, pay.getCount());
        assertEquals(60, pay.getProductCount());
        assertEquals(10, pay.getRatio());
        assertEquals("r1", pay.getRoleId());
        // An empty key gives null. This differs from an unwritten key in the user records above,
        // which gives a default record.
        assertNull(SavePayDataUtil.getPayData(app, ""));
    }
}
