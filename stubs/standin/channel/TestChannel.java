package standin.channel;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.belsanex.cn.ganga.base.IExitSdk;
import com.belsanex.cn.ganga.base.IGameSdk;
import com.belsanex.cn.ganga.base.IPaySdk;
import com.belsanex.cn.ganga.base.IUserListener;
import com.belsanex.cn.ganga.base.IUserSdk;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the channel SDK (the store's sign-in, billing, exit UI and game hooks), which
 * cannot be had here. The channel layer loads it through the manifest meta-data SFONLINE_CHANNEL.
 * Sign-in signs in the account a run gave it (signInAs), else a guest account made from the
 * device id; failNextSignIn makes the next sign-in fail. Billing first tells its order number,
 * then answers unpaid unless a test's own call set paid. It provides no exit UI. Role data, data
 * and lifecycle calls are recorded.
 */
public class TestChannel implements IUserSdk, IPaySdk, IGameSdk, IExitSdk {
    public static final String CHANNEL_ID = "standin-channel";
    public static final String PRODUCT_CODE = "standin-product";

    private static String nextAccount;
    private static boolean failNextSignIn;
    private static boolean paid;
    private static final List<String> calls = new ArrayList<String>();
    private static TestChannel current;

    private IUserListener listener;
    private Context context;

    public TestChannel() {
        current = this;
    }

    /** The next sign-ins use this account. */
    public static void signInAs(String account) {
        nextAccount = account;
    }

    public static void failNextSignIn() {
        failNextSignIn = true;
    }

    /** Billing answers paid from now on; only tests call this. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** The channel's own UI switched to this account while the game runs. */
    public static void switchAccount(String account) {
        nextAccount = account;
        current.signIn("switch");
    }

    /** Calls recorded so far, oldest first. */
    public static List<String> calls() {
        synchronized (calls) {
            return new ArrayList<String>(calls);
        }
    }

    public static void reset() {
        nextAccount = null;
        failNextSignIn = false;
        paid = false;
        synchronized (calls) {
            calls.clear();
        }
    }

    private static void record(String call) {
        synchronized (calls) {
            calls.add(call);
        }
    }

    private String deviceAccount(Context context) {
        return "guest-" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private void signIn(Object param) {
        if (failNextSignIn) {
            failNextSignIn = false;
            record("login failed");
            listener.onLoginFailed("sign-in failed", param);
            return;
        }
        String account = nextAccount != null ? nextAccount : deviceAccount(context);
        record("login " + account);
        listener.onLoginSuccess(new SFOnlineUser(CHANNEL_ID, PRODUCT_CODE, account,
                UUID.randomUUID().toString()), param);
    }

    @Override
    public void setUserListener(Activity activity, IUserListener listener) {
        this.listener = listener;
        this.context = activity.getApplicationContext();
    }

    @Override
    public void login(Activity activity, Object param) {
        signIn(param);
    }

    @Override
    public void logout(Activity activity, Object param) {
        record("logout");
        listener.onLogout(param);
    }

    @Override
    public void setRoleData(Context context, String roleId, String roleName, String roleLevel, String zoneId,
            String zoneName) {
        record("setRoleData " + roleId + "," + roleName + "," + roleLevel + "," + zoneId + "," + zoneName);
    }

    @Override
    public void setData(Context context, String key, String value) {
        record("setData " + key + " " + value);
    }

    @Override
    public void pay(Context context, PayInfo info) {
        bill("pay", info);
    }

    @Override
    public void charge(Context context, PayInfo info) {
        bill("charge", info);
    }

    private void bill(String kind, PayInfo info) {
        record(kind + " " + info.getCpOrderId() + " " + info.getItemName() + " " + info.getUnitPrice() + "x"
                + info.getCount());
        info.getListener().onOderNo("CH-" + info.getCpOrderId());
        if (paid) {
            info.getListener().onSuccess(info.getCpOrderId());
        } else {
            info.getListener().onFailed("unpaid");
        }
    }

    @Override
    public void exit(Activity activity, SFOnlineExitListener listener) {
        record("exit");
        listener.onNoExiterProvide();
    }

    @Override
    public void onCreate(Activity activity) {
        record("onCreate");
    }

    @Override
    public void onPause(Activity activity) {
        record("onPause");
    }

    @Override
    public void onResume(Activity activity) {
        record("onResume");
    }

    @Override
    public void onStop(Activity activity) {
        record("onStop");
    }

    @Override
    public void onRestart(Activity activity) {
        record("onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        record("onDestroy");
    }
}
