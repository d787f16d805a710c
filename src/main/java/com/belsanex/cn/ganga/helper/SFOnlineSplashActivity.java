/*
 * Abstract splash screen: a subclass gives the background colour and the onSplashStop action, and
 * onCreate builds a full-window ImageView and schedules onSplashStop on the main looper after
 * SPLASH_MILLIS.
 */
package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ImageView;

/**
 * 闪屏：背景色加名为 sfonlie_splash_image_0 的图片，显示一段时间后调用 onSplashStop
 */
public abstract class SFOnlineSplashActivity extends Activity {
	/** 闪屏显示时长（毫秒） */
	public static final long SPLASH_MILLIS = 1500;

	public abstract int getBackgroundColor();

	public abstract void onSplashStop();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView image = new ImageView(this);
		image.setBackgroundColor(getBackgroundColor());
		image.setScaleType(ImageView.ScaleType.CENTER);
		// getIdentifier returns 0 when no drawable has that name, so the splash then shows the
		// background colour only.
		int id = getResources().getIdentifier("sfonlie_splash_image_0", "drawable", getPackageName());
		if (id != 0) {
			image.setImageResource(id);
		}
		setContentView(image);
		// A main-looper Handler is used, so the delay is counted on the UI thread and onSplashStop
		// runs there.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				onSplashStop();
			}
		}, SPLASH_MILLIS);
	}
}
