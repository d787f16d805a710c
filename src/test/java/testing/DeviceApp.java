/*
 * Gives the Robolectric application a fixed device id before MyApplication's start-up runs.
 */
package testing;

import android.provider.Settings;

import com.velnetor.taptap.MyApplication;

/**
 * The app on a device that has an ANDROID_ID, as every phone does (Robolectric's has none):
 * sets it, then starts exactly as MyApplication.
 */
public class DeviceApp extends MyApplication {
    public static final String ANDROID_ID = "a1b2c3d4e5f60718";

    @Override
    public void onCreate() {
        // Must precede super.onCreate, since start-up and TestChannel's guest account read this
        // value.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        super.onCreate();
    }
}
