/*
 * Opens the test channel's login and card pay activities straight from their intents under
 * Robolectric and drives them by view id. Got collects each callback so that a test can wait for
 * the first outcome. The login tests cover the prefilled texts, a blank password, cancel and a
 * refused password. The pay tests cover the missing-card toast, SMS code confirmation, a card the
 * vendor already knows, the intent surviving a Parcel and both cancel buttons. VendorServer
 * provides the accounts, the SMS codes and the paid switch.
 */
package com.lib.master.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.Views.text;
import static testing.Views.type;
import static testing.Views.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import com.lib.master.sdk.MasterSDK;
import com.master.callback.MasterCallBack;
import com.master.model.MasterErrorInfo;
import com.master.model.pay.MasterCpPayInfo;
import com.master.model.user.MasterCpUserInfo;
import com.master.model.user.MasterGotUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.VendorServer;
import testing.AppTest;

/** The test channel's login and card pay screens, opened through their own intents. */
public class ScreensTest extends AppTest {
    static final String PHONE = "13800138000";

    /** Collects what a screen's callback got, as "ok:<value>" or "<code>:<message>". */
    static final class Got<T> implements MasterCallBack<T> {
        /**
         * await returns only the first result; later ones stay in the list, which
         * bothPayCancelsReportCancel reads directly.
         */
        final List<String> results = new ArrayList<String>();
        /**
         * Holds the last success value; a failure leaves it unchanged.
         */
        T value;

        @Override
        public void onSuccess(T result) {
            value = result;
            results.add("ok");
        }

        @Override
        public void onFailed(MasterErrorInfo errorInfo) {
            results.add(errorInfo.getErrorCode() + ":" + errorInfo.getErrorMsg());
        }

        String await() throws Exception {
            // Blocks until any callback has arrived and then returns the first one, so a second
            // result never changes what await gives.
            waitFor(() -> !results.isEmpty());
            return results.get(0);
        }
    }

    static MasterLoginActivity openLogin(Got<MasterGotUserInfo> got) {
        // setup takes the activity through create, start and resume, so its views exist when the
        // test looks them up.
        return Robolectric.buildActivity(MasterLoginActivity.class, MasterLoginActivity.createIntent(
                RuntimeEnvironment.getApplication(), MasterSDK.getInstance().getMasterConfig(), got)).setup().get();
    }

    /** Signs in on the login screen with its prefilled account, as a player would. */
    static MasterGotUserInfo signInOnLoginScreen() throws Exception {
        // Registers the account the login screen prefills, so clicking master_login without typing
        // anything succeeds.
        VendorServer.addAccount("appgametest011", "PASSWORD_PLACEHOLDER");
        Got<MasterGotUserInfo> got = new Got<MasterGotUserInfo>();
        view(openLogin(got), "master_login").performClick();
        assertEquals("ok", got.await());
        return got.value;
    }

    static MasterPayActivity openPay(String tradeId, Got<Bundle> got) {
        // Only the role name, trade id, amount, product, app name, zone, terminal and notify URL
        // are set, and the info text checked later is built from these.
        MasterCpPayInfo payInfo = new MasterCpPayInfo.Builder()
                .setCpUserInfo(new MasterCpUserInfo.Builder().setRoleName("Hero").build())
                .setTradeId(tradeId).setAmount("6").setProductName("60钻石").setAppName("卡德利亚道具屋")
                .setZoneId("7").setTerminalId("biaozhifu").setDeveloperUrl("https://cadria.example/notify").build();
        return Robolectric.buildActivity(MasterPayActivity.class,
                MasterPayActivity.getPayIntent(RuntimeEnvironment.getApplication(), payInfo, got)).setup().get();
    }

    /** Cards are new to the vendor per test: the server remembers confirmed ones. */
    static void fillCard(Activity pay, String card) {
        type(pay, "et_master_bank", card);
        type(pay, "et_master_id", "110101199001011234");
        type(pay, "et_master_name", "张三");
        type(pay, "et_master_phone", PHONE);
    }

    @Test
    public void loginScreenShowsPluginTextsRefusesEmptyAndSignsIn() throws Exception {
        Got<MasterGotUserInfo> got = new Got<MasterGotUserInfo>();
        MasterLoginActivity login = openLogin(got);
        assertEquals("测试渠道登录", text(login, "master_login_title"));
        assertEquals("登录", text(login, "master_login"));
        assertEquals("appgametest011", text(login, "master_account"));

        // Two spaces count as empty: the screen shows a toast and stays open.
        type(login, "master_pwd", "  ");
        view(login, "master_login").performClick();
        assertEquals("account or password can't empty", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // Signs in on a fresh login screen, which registers the account first.
        MasterGotUserInfo user = signInOnLoginScreen();
        assertEquals("appgametest011", user.getUserName());
        assertFalse(user.getAccessToken().isEmpty());
    }

    @Test
    public void loginScreenCancelReportsCancelAndRefusedPasswordFails() throws Exception {
        Got<MasterGotUserInfo> got = new Got<MasterGotUserInfo>();
        MasterLoginActivity login = openLogin(got);
        view(login, "master_cancel").performClick();
        // Cancel reports code -100101 and closes the screen.
        assertEquals("-100101:登陆取消", got.await());
        assertTrue(login.isFinishing());

        VendorServer.addAccount("appgametest011", "PASSWORD_PLACEHOLDER");
        Got<MasterGotUserInfo> refused = new Got<MasterGotUserInfo>();
        MasterLoginActivity again = openLogin(refused);
        // A wrong password for a registered account gives -100103.
        type(again, "master_pwd", "wrong");
        view(again, "master_login").performClick();
        assertEquals("-100103:登录失败", refused.await());
    }

    @Test
    public void payScreenRefusesEmptyCardThenConfirmsWithSmsCodeUnpaid() throws Exception {
        signInOnLoginScreen();
        Got<Bundle> got = new Got<Bundle>();
        MasterPayActivity pay = openPay("T-card", got);
        assertEquals("金额:6元\n充值道具:60钻石\n充值游戏:卡德利亚道具屋\n充值角色:Hero", text(pay, "tv_master_pay_info"));
        assertEquals("银行卡号", text(pay, "tv_pay_card_num"));

        // With the card fields empty, the enter button only shows the toast 请完善信息.
        view(pay, "btn_master_enter").performClick();
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());

        // A card new to the vendor switches the screen from the card panel to the SMS code panel
        // once the server replies.
        fillCard(pay, "6228480000000001");
        view(pay, "btn_master_enter").performClick();
        waitFor(() -> view(pay, "ll_master_code").getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(pay, "ll_master_card").getVisibility());
        view(pay, "btn_master_code_enter").performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // The code comes from VendorServer for the phone number typed into the card form.
        type(pay, "et_master_code", VendorServer.smsCodeFor(PHONE));
        view(pay, "btn_master_code_enter").performClick();
        // Billing still reports unpaid, so even a confirmed card ends in failure 30007, and the
        // screen closes.
        assertEquals("30007:unpaid", got.await());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void knownCardConfirmsAtOnceAndPaysWhenBillingSaysPaid() throws Exception {
        signInOnLoginScreen();
        Got<Bundle> first = new Got<Bundle>();
        MasterPayActivity pay = openPay("T-first", first);
        // The first pay confirms this card with an SMS code, so the vendor already knows it when
        // the second pay uses it.
        fillCard(pay, "6228480000000002");
        view(pay, "btn_master_enter").performClick();
        waitFor(() -> view(pay, "ll_master_code").getVisibility() == View.VISIBLE);
        type(pay, "et_master_code", VendorServer.smsCodeFor(PHONE));
        view(pay, "btn_master_code_enter").performClick();
        first.await();

        // With billing set to paid, the known card skips the SMS step and succeeds; the finally
        // block resets the switch so later tests see unpaid.
        VendorServer.setPaid(true);
        try {
            Got<Bundle> second = new Got<Bundle>();
            MasterPayActivity again = openPay("T-second", second);
            fillCard(again, "6228480000000002");
            view(again, "btn_master_enter").performClick();
            assertEquals("ok", second.await());
            // The success Bundle carries the trade id under key_trade_id, here one that starts
            // with YB.
            assertTrue(second.value.getString("key_trade_id").startsWith("YB"));
            assertEquals(View.GONE, view(again, "ll_master_code").getVisibility());
        } finally {
            VendorServer.setPaid(false);
        }
    }

    @Test
    public void payInfoWithJsonTravelsInThePayIntent() throws Exception {
        MasterCpPayInfo payInfo = new MasterCpPayInfo.Builder().setTradeId("T-json").build();
        payInfo.setJsonObject(new JSONObject("{\"k\":\"v\"}"));
        // Writes the whole Intent to a Parcel and reads it back, to show that the pay info and its
        // JSON object survive serialization.
        Parcel parcel = Parcel.obtain();
        MasterPayActivity.getPayIntent(RuntimeEnvironment.getApplication(), payInfo, null).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MasterCpPayInfo read = (MasterCpPayInfo) Intent.CREATOR.createFromParcel(parcel).getSerializableExtra("payInfo");
        parcel.recycle();
        assertEquals("T-json", read.getTradeId());
        assertEquals("v", read.getJsonObject().getString("k"));
    }

    @Test
    public void bothPayCancelsReportCancel() throws Exception {
        Got<Bundle> got = new Got<Bundle>();
        view(openPay("T-c1", got), "btn_master_cancel").performClick();
        view(openPay("T-c2", got), "btn_master_code_cancel").performClick();
        // The card panel cancel and the code panel cancel both report -100200, so the shared Got
        // ends with two equal entries.
        assertEquals("[-100200:支付取消, -100200:支付取消]", got.results.toString());
    }
}
