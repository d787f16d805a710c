/*
 * Splash screen built on the channel's SFOnlineSplashActivity with a white background. It gives
 * subclasses two empty hooks: onSplashBefore runs right after super.onCreate, and onSplashFinish
 * runs when the channel signals that the splash has stopped.
 */
package com.lib.master.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import com.belsanex.cn.ganga.helper.SFOnlineSplashActivity;

public class MSplashActivity extends SFOnlineSplashActivity{

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;//这里设置的是启动界面的背景色
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSplashBefore(this,savedInstanceState);
    }

    @Override
    public void onSplashStop() {
        onSplashFinish();
    }

    protected void onSplashBefore(Context activity,Bundle savedInstanceState){}

    protected void onSplashFinish(){}
}
