/*
 * Checks four things: the SDK config is read from the app's assets and reported missing otherwise,
 * a failed plugin copy leaves no file behind, the activation flag clears only once the server
 * accepts the device, and a failing POST is tried three times before its callback gets null. The
 * tests talk to local servers and then read back what those servers received. Calls complete
 * asynchronously, so each test waits with waitFor before asserting.
 */
package com.master.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.provider.Settings;

import com.lib.master.constance.Constance;
import com.lib.master.sdk.MasterSDK;
import com.lib.master.utils.ResApkUtil;
import com.master.callback.MasterHttpCallBack;
import com.master.model.MasterConfig;
import com.master.net.HttpPostTask;
import com.velnetor.taptap.MyApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.GameServer;
import standin.server.StandInServers;
import testing.AppTest;
import testing.DeviceApp;

public class ConfigAndNetTest extends AppTest {

    @Test
    public void configLoadsFromAssetsAndReportsMissingFile() {
        final Application app = RuntimeEnvironment.getApplication();
        // Loading with the app's own assets gives error code 0, after which the app id and cps id
        // can be read from the loaded config.
        assertEquals(0, SdkConfigLoader.loadSdkConfig(app, new String[] {"k"}).getErrorCode());
        assertEquals("cadria-taptap", SdkConfigLoader.getAppId(app));
        assertEquals("cps-taptap", SdkConfigLoader.getCpsId(app));

        // the resource plugin's assets hold no sdk.properties
        final AssetManager pluginAssets = new ResApkUtil(app, Constance.RES_APK_NAME).getUnInstalledResource().getAssets();
        // The wrapper returns the plugin's assets from getAssets, so the loader searches a place
        // with no config file and reports error code 1.
        ContextWrapper noConfig = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return pluginAssets;
            }
        };
        assertEquals(1, SdkConfigLoader.loadSdkConfig(noConfig, new String[] {"k"}).getErrorCode());
    }

    @Test
    public void failedPluginCopyLeavesNoPluginFile() {
        Application app = RuntimeEnvironment.getApplication();
        // Copying an asset that does not exist must throw, and no target file may be left in the
        // files dir.
        assertThrows(IOException.class, () -> new ResApkUtil(app, "missing_plugin.apk").copyAssetsFile2Store());
        assertFalse(new File(app.getFilesDir(), "missing_plugin.apk").exists());
    }

    /** Started as MyApplication itself on a device without ANDROID_ID, which the server refuses. */
    @Test
    @Config(application = MyApplication.class)
    public void activationFlagIsClearedOnlyWhenServerAccepts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starting as MyApplication sends the activation request during startup. After the request
        // arrives, the short sleep gives the refusal time to be handled before the flag is
        // checked.
        waitFor(() -> received("/app-activation") != null);
        Thread.sleep(300);
        waitFor(() -> true);
        assertTrue(SdkPreferences.getInstance(app).isNeedActivation());

        // Once an ANDROID_ID exists, initialising the SDK again sends an activation the server
        // accepts, and the flag clears.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DeviceApp.ANDROID_ID);
        MasterSDK.getInstance().initApplication(app, new MasterConfig());
        waitFor(() -> !SdkPreferences.isNeedActivation());
        assertTrue(GameServer.activatedDevices().contains(DeviceApp.ANDROID_ID));
    }

    @Test
    public void postTaskGivesUpAfterThreeAttempts() throws Exception {
        final List<String> responses = new ArrayList<String>();
        HttpPostTask.create().send("http://passport.test.gamesdk.example/missing", null, new MasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                responses.add(String.valueOf(response));
            }

            @Override
            public void onCancel() {
            }
        });
        // The callback runs once, with a null response after the last attempt. String.valueOf
        // turns that null into the text null, hence [null].
        waitFor(() -> !responses.isEmpty());
        assertEquals("[null]", responses.toString());
        // Counts the requests the server saw for this path: three means the first try plus two
        // retries.
        int attempts = 0;
        for (String request : StandInServers.received()) {
            if (request.contains("/missing")) {
                attempts++;
            }
        }
        assertEquals(3, attempts);
    }
}
