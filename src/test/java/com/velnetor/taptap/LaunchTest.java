package com.velnetor.taptap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.belsanex.cn.ganga.helper.SFOnlineSplashActivity;
import com.lib.master.sdk.MasterSDK;
import com.master.core.SdkPreferences;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.server.GameServer;
import testing.AppTest;
import testing.DeviceApp;

public class LaunchTest extends AppTest {

    @Test
    public void appActivatesThenSplashStartsGameWhoseChannelInitSucceeds() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Activation runs in the background; the flag clears once the server has answered.
                return !SdkPreferences.getInstance(RuntimeEnvironment.getApplication()).isNeedActivation();
            }
        });
        assertTrue(GameServer.activatedDevices().contains(DeviceApp.ANDROID_ID));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = (ImageView) ((android.view.ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        // Advancing the main looper's clock by the splash time runs the delayed start of the next
        // activity.
        ShadowLooper.idleMainLooper(SFOnlineSplashActivity.SPLASH_MILLIS, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built with the splash's own intent, so the game starts as it would after the splash.
        Robolectric.buildActivity(GameActivity.class, next).setup();
        assertEquals(Boolean.TRUE, get(MasterSDK.getInstance(), "isInit"));
    }
}
