/*
 * Base of the app tests: Unity messages, channel calls and server requests are emptied before each
 * test, the app's static singletons are nulled by reflection after it, and static helpers read the
 * records back. Background answers show up only when the main looper runs, so waiting helpers go
 * through waitFor, which idles it between checks.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.velnetor.taptap.GameActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.channel.TestChannel;
import standin.server.StandInServers;

/**
 * Base of the Robolectric tests: the app's singletons start fresh for every test, and waitFor
 * drives the main looper until background work has answered.
 */
@RunWith(HttpClientRunner.class)
@Config(application = DeviceApp.class)
public abstract class AppTest {

    @Before
    public void clearRecords() {
        // Emptied first, so positions in unity(), TestChannel.calls() and received() count from
        // this test only.
        UnityPlayer.clearMessages();
        TestChannel.reset();
        StandInServers.clearReceived();
    }

    /** Singletons the app keeps in static fields; the next test's app creates them again. */
    @After
    public void resetSingletons() throws Exception {
        // Fields are found by name; a renamed one makes every test fail in teardown with
        // NoSuchFieldException.
        setStatic("com.velnetor.taptap.GameActivity", "_instance", null);
        setStatic("com.lib.master.sdk.MasterSDK", "masterSDK", null);
        setStatic("com.belsanex.cn.ganga.impl.SdkCore", "instance", null);
        setStatic("com.belsanex.cn.ganga.common.SdkInitializer", "channel", null);
        setStatic("com.lib.master.ui.FloatView", "floatView", null);
        setStatic("com.soltarix.collect.sdk.AppgameCollectSDK", "instance", null);
        setStatic("com.lib.master.sdk.MasterApplication", "count", 0);
        // Drops any default uncaught-exception handler the app installed, so it cannot catch
        // thread exceptions of a later test.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** Starts the game activity as the splash does. */
    public static ActivityController<GameActivity> startGame() {
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    /** Starts the game and signs in through Unity's Login; returns the OnLoginSucceed JSON. */
    public static JSONObject startAndLogin() throws Exception {
        startGame();
        GameActivity.Login();
        return new JSONObject(awaitUnity("OnLoginSucceed"));
    }

    public static void setStatic(String className, String field, Object value) throws Exception {
        // getDeclaredField sees only this class's own fields, and set(null, ...) works only on a
        // static one.
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    public static Object get(Object target, String field) throws Exception {
        Class<?> type = target.getClass();
        // getDeclaredField ignores inherited fields, so the search climbs superclasses and
        // rethrows NoSuchFieldException once past Object.
        while (true) {
            try {
                Field f = type.getDeclaredField(field);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
                if (type == null) {
                    throw e;
                }
            }
        }
    }

    /** Runs the main looper until condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is tried before the deadline, so it always runs at least once and a
        // condition true at the last try still passes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs tasks posted to the main looper; the 20 ms sleep gives worker threads time
            // between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The analytics records received so far, as JSON. */
    public static List<JSONObject> analytics() throws Exception {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (String record : StandInServers.analyticsRecords()) {
            out.add(new JSONObject(record));
        }
        return out;
    }

    /** How many analytics records have this value under this key. */
    public static int analyticsCount(String key, String value) throws Exception {
        int count = 0;
        for (JSONObject record : analytics()) {
            // optString gives an empty string for a missing key, so such records never count for a
            // non-empty value.
            if (value.equals(record.optString(key))) {
                count++;
            }
        }
        return count;
    }

    /** The last request the stand-in servers received on this path. */
    public static String received(String path) {
        String found = null;
        for (String request : StandInServers.received()) {
            // The space after the path keeps a longer path with the same start from matching;
            // later matches replace earlier ones, and null means none.
            if (request.contains(path + " ")) {
                found = request;
            }
        }
        return found;
    }

    /** Unity messages so far as "method:text". */
    public static List<String> unity() {
        List<String> out = new ArrayList<String>();
        for (String[] message : UnityPlayer.messages()) {
            // The GameObject is dropped; an empty text gives a form such as "OnLogout:".
            out.add(message[1] + ":" + message[2]);
        }
        return out;
    }

    /** Waits for a Unity message to this method and returns its text. */
    public static String awaitUnity(final String method) throws Exception {
        final String[] found = new String[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The oldest match wins, so a method sent twice yields its first text.
                for (String[] message : UnityPlayer.messages()) {
                    if (message[1].equals(method)) {
                        found[0] = message[2];
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }
}
