/*
 * Drives the test channel's UI under Robolectric: the switch-account dialog, the test menu dialog,
 * the pay record dialog and the floating icon. Each test starts the game through AppTest, clicks
 * rows and buttons, then runs the main looper with idle so that posted work finishes before it
 * asserts. Accounts on VendorServer and records saved in SharedPreferences provide the data the
 * dialogs show. Helpers such as row, scrollText and get find views and fields by text or by name.
 */
package com.lib.master.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Views.row;
import static testing.Views.scrollText;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lib.master.ui.FloatSwitchUserDialog;
import com.lib.master.ui.FloatView;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.VendorServer;
import testing.AppTest;

/** The test channel's dialogs and floating icon. */
public class DialogsTest extends AppTest {

    /**
     * Runs every task queued on the main looper, so posted UI updates and dismiss callbacks happen
     * before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchDialogSignsInThroughPassportOrSimulatesFailure() throws Exception {
        Context game = startGame().get();
        // The account must exist on VendorServer before the dialog can sign in with it.
        VendorServer.addAccount("dave", "pw-dave");
        // Results are added in callback order, so index 0 holds the sign-in outcome and index 1
        // the simulated failure.
        final List<String> results = new ArrayList<String>();
        MasterCallBack<MasterGotUserInfo> got = new MasterCallBack<MasterGotUserInfo>() {
            @Override
            public void onSuccess(MasterGotUserInfo user) {
                results.add("ok:" + user.getUserName());
            }

            @Override
            public void onFailed(MasterErrorInfo errorInfo) {
                results.add(errorInfo.getErrorCode() + ":" + errorInfo.getErrorMsg());
            }
        };
        FloatSwitchUserDialog dialog = FloatSwitchUserDialog.createSwitchDialog(game, got);
        dialog.show();
        ((EditText) get(dialog, "account")).setText("dave");
        ((EditText) get(dialog, "pwd")).setText("pw-dave");
        // The sign-in reply comes back asynchronously, so the test waits for the callback instead
        // of asserting right after the click.
        row(dialog, "登录确认").performClick();
        waitFor(() -> !results.isEmpty());
        assertEquals("ok:dave", results.get(0));
        // A successful sign-in also closes the dialog.
        assertFalse(dialog.isShowing());

        FloatSwitchUserDialog failing = FloatSwitchUserDialog.createSwitchDialog(game, got);
        failing.show();
        // The 模拟失败 row fails at once: the next line runs without waiting and expects code -1000103
        // with message 登录失败.
        row(failing, "模拟失败").performClick();
        assertEquals("-1000103:登录失败", results.get(1));
    }

    @Test
    public void testDialogListsEachSavedRecordAndOffersSwitchAndQuit() throws Exception {
        Context game = startGame().get();
        // Saves two role records under the keys submitUserInfo1 and submitUserInfo2, with zone ids
        // 1 and 2.
        for (int n = 1; n <= 2; n++) {
            MasterPlatformSubUserInfo.Builder builder = new MasterPlatformSubUserInfo.Builder().setProfession("mage");
            builder.setRoleName("Hero" + n).setZoneId(n);
            MasterPlatformSubUserInfo info = builder.build();
            SharedPreferencesUtil.saveData(game, "submitUserInfo" + n, n, MasterGameAction.ENTER_SERVER, info);
        }
        // The menu reads the call count from MasterApplication.count, so setting 2 gives the text
        // 调用次数:第2次.
        MasterApplication.count = 2;

        TestDialog.createDialog(game, new MasterGotUserInfo()).show();
        row(ShadowDialog.getLatestDialog(), "测试记录").performClick();
        // Idling lets the record dialog opened by the click come up before getLatestDialog fetches
        // it.
        idle();
        String records = scrollText(ShadowDialog.getLatestDialog());
        assertTrue(records, records.contains("roleName:Hero1") && records.contains("roleName:Hero2"));
        assertTrue(records.contains("调用次数:第2次"));

        // With no switch callback registered, the 切换账号 row only shows a toast naming
        // setFloatViewSwitchAccountListener.
        MasterSDK.getInstance().switchCallback = null;
        TestDialog.createDialog(game, new MasterGotUserInfo()).show();
        row(ShadowDialog.getLatestDialog(), "切换账号").performClick();
        assertEquals("请调用setFloatViewSwitchAccountListener接口", ShadowToast.getTextOfLatestToast());

        TestDialog.createDialog(game, new MasterGotUserInfo()).show();
        row(ShadowDialog.getLatestDialog(), "退出账号").performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the quit raises SecurityException in this environment; the test expects that
        // exception and then that getPlatformId returns empty text.
        assertThrows(SecurityException.class, () -> {
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        });
        assertEquals("", MasterSDK.getInstance().getPlatformId(game));
    }

    @Test
    public void payDialogShowsTheSavedPayRecord() throws Exception {
        Context game = startGame().get();
        MasterCpPayInfo payInfo = new MasterCpPayInfo.Builder()
                .setCpUserInfo(new MasterCpUserInfo.Builder().setRoleName("Hero").setUserId("u1").build())
                .setTradeId("T-9").setAmount("6").setProductName("60钻石").setZoneName("Zone7").build();
        // Saves the pay record under the interface name doPayBySDK with call count 3, which the
        // dialog prints as the 接口 and 调用次数 lines before the order fields.
        SavePayDataUtil.savePayData(game, "doPayBySDK", 3, payInfo);
        final boolean[] sure = new boolean[1];
        PayDialog.createPayDialog(game, () -> sure[0] = true).show();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = scrollText(dialog);
        // The order is part of the check: zoneName and then amount, each on its own line.
        assertTrue(text, text.contains("接口: doPayBySDK\n调用次数: 3次\nzoneName: Zone7\namount: 6\n"));
        assertTrue(text.contains("tradeId: T-9"));
        // The positive button runs the lambda given to createPayDialog, which sets sure[0]; idle
        // runs any work the click posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(sure[0]);
    }

    @Test
    public void floatingIconOpensTestDialogAndComesBackWhenItCloses() throws Exception {
        Context game = startGame().get();
        // Registers a running task whose top activity is the game activity, and ActivityManager
        // reports it to the code under test.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(game, UnityPlayer.currentActivity.getClass());
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));

        FloatView floatView = FloatView.getInstance(game);
        // The listener given here decides what a click on the icon opens; the test later expects a
        // TestDialog.
        floatView.createFloatView(new TestDialogClickListener(
                new SdkInitListener(MasterSDK.getInstance(), UnityPlayer.currentActivity), new MasterGotUserInfo()));
        View icon = (View) get(floatView, "view");
        // The icon is created hidden and stays GONE until showFloat is called.
        assertEquals(View.GONE, icon.getVisibility());
        floatView.showFloat();
        assertEquals(View.VISIBLE, icon.getVisibility());

        // dragging the icon moves it and is no click
        idle();
        // The drag goes from x 10 to x 22 in twelve 1-pixel moves over 130 ms, and the width check
        // confirms that the sprite was laid out wider than that path.
        View sprite = (View) get(floatView, "mSprite");
        assertTrue(sprite.getWidth() > 22);
        sprite.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 12; i++) {
            sprite.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 10 + i, 10, 0));
        }
        sprite.dispatchTouchEvent(MotionEvent.obtain(0, 130, MotionEvent.ACTION_UP, 22, 10, 0));
        idle();
        // No dialog opened, so the drag was not treated as a click.
        assertNull(ShadowDialog.getLatestDialog());

        floatView.hideFloat();
        assertEquals(View.GONE, icon.getVisibility());

        // performClick runs the click listener even while the icon is GONE, and the menu it opens
        // must be a showing TestDialog.
        sprite.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof TestDialog && menu.isShowing());
        // Dismissing the menu makes the icon VISIBLE again once the looper idles.
        menu.dismiss();
        idle();
        assertEquals(View.VISIBLE, icon.getVisibility());

        // removeFloat sets the view field back to null.
        floatView.removeFloat();
        assertNull(get(floatView, "view"));
    }
}
