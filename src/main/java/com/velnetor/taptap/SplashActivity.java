/*
 * Splash screen built on the SDK base class. When the splash ends it opens GameActivity and
 * finishes itself, so Back does not return to it.
 */
package com.velnetor.taptap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lib.master.sdk.MSplashActivity;

public class SplashActivity extends MSplashActivity{
    @Override
    protected void onSplashBefore(Context context, Bundle savedInstanceState) {

    }
    @Override
    protected void onSplashFinish() {
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
        finish();
    }
}
