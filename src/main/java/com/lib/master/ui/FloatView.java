/*
 * Manages one floating icon window, added through WindowManager and held in a lazily created
 * singleton. createFloatView builds the window only when none exists and the top task's package is
 * empty or is this app's own; it adds the window hidden. showFloat and hideFloat toggle
 * visibility, and removeFloat detaches the window so a later createFloatView can rebuild it.
 * onTouch tracks touches on the icon: after ten move events the icon follows the finger through
 * updatePosition, and on release autoMove snaps it to the left or right edge. Taps go to the
 * listener passed to createFloatView.
 */
package com.lib.master.ui;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lib.master.utils.DisplayUtil;
import com.lib.master.utils.ResApkUtil;

public class FloatView implements View.OnTouchListener {
	/**
	 * Lock object for getInstance.
	 */
	private static Object[] objs = new Object[] {};
	private static FloatView floatView = null;
	/**
	 * Static; set only by the first getInstance call, because later calls return the existing
	 * instance without running the constructor.
	 */
	private static Context mContext;
	private WindowManager.LayoutParams layoutParams;
	private WindowManager windowManager;
	private int statusBarHeight;
	private int width;
	private int height;
	private ImageView mSprite;
	/**
	 * Touch point inside the icon, captured on ACTION_DOWN; rawX and rawY hold the latest screen
	 * coordinates.
	 */
	private float x;
	private float y;
	private float rawX;
	private float rawY;
	private LinearLayout view = null;
	private boolean isMoveFloat = false;
	/**
	 * Placeholder sizes in pixels; createFloatView replaces them with 58dp before updatePosition
	 * uses them to centre the icon.
	 */
	private int viewWidth = 87;
	private int viewHeight = 87;
	private View.OnClickListener onClickListener;
	private GestureDetector gestureDetector;

	private FloatView(Context context) {
		super();
		mContext = context;
		statusBarHeight = 0;
	}

	/**
	 * With Gravity.CENTER, x is an offset from the screen centre, so half the screen width in
	 * either direction moves the window to that edge. For example, with width 1080 the offset
	 * becomes -540 or 540. Because the branches cover x <= 0 and x > 0, every position snaps.
	 */
	private void autoMove() {
		if (layoutParams.x <= 0) {
			layoutParams.x = -width / 2;
			windowManager.updateViewLayout(view, layoutParams);
		} else if (layoutParams.x > 0) {
			layoutParams.x = width / 2;
			windowManager.updateViewLayout(view, layoutParams);
		}
	}

	/**
	 * The context argument matters only on the first call.
	 */
	public static FloatView getInstance(Context context) {
		if (floatView == null) {
			synchronized (objs) {
				floatView = new FloatView(context);
			}
		}
		return floatView;
	}

	private void updatePosition() {
		// rawX - width/2 turns the finger position into an offset from the centre; subtracting the
		// grab point and adding half the icon keeps the icon under the finger. For example, width
		// 1080, rawX 800, x 30 and viewWidth 116 give 800 - 540 - 30 + 58 = 288. The y offset also
		// subtracts half the status bar height.
		layoutParams.x = ((int) rawX - width / 2) - (int) x + viewWidth / 2;
		layoutParams.y = ((int) rawY - height / 2) - (int) y + viewHeight / 2 - statusBarHeight / 2;
		windowManager.updateViewLayout(view, layoutParams);
	}

	public void createFloatView(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
		if (view == null) {
			ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			// getRunningTasks(1) returns the top task, whose package decides whether the window is
			// built.
			ActivityManager.RunningTaskInfo info = activityManager.getRunningTasks(1).get(0);
			ComponentName runningActivity = info.topActivity;
			String packageName = runningActivity.getPackageName();
			if (mContext == null || TextUtils.isEmpty(packageName) || packageName.equals(mContext.getPackageName())) {
				// The icon box is 58dp square, and the window height is set from it below.
				viewWidth = DisplayUtil.dip2px(mContext.getApplicationContext(), 58F);
				viewHeight = DisplayUtil.dip2px(mContext.getApplicationContext(), 58F);
				statusBarHeight = DisplayUtil.getStatusBarHeight(mContext.getApplicationContext());
				windowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
				DisplayMetrics outMetrics = new DisplayMetrics();
				windowManager.getDefaultDisplay().getMetrics(outMetrics);
				width = outMetrics.widthPixels;
				height = outMetrics.heightPixels;
				layoutParams = new WindowManager.LayoutParams();
				// TYPE_PHONE draws above app windows. NOT_TOUCH_MODAL lets touches outside the
				// icon reach the windows behind it, and NOT_FOCUSABLE leaves key input with the
				// app underneath.
				layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
				layoutParams.format = PixelFormat.RGBA_8888;
				layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
				layoutParams.height = viewHeight;
				layoutParams.gravity = Gravity.CENTER;
				// Starting offset: a full screen width right of centre, and a third of the height
				// above it.
				layoutParams.x = width;
				layoutParams.y = -height / 3;
				gestureDetector = new GestureDetector(mContext, new GestureListener());
				view = new LinearLayout(mContext);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				view.setLayoutParams(params);
				mSprite = new ImageView(mContext);
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(DisplayUtil.dip2px(mContext, 45), DisplayUtil.dip2px(mContext, 45));
				mSprite.setLayoutParams(lp);
				mSprite.setImageBitmap(ResApkUtil.getBitmapFromAssets(mContext, "master_float.png"));
				view.addView(mSprite);
				mSprite.setOnTouchListener(this);
				mSprite.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (FloatView.this.onClickListener != null) {
							FloatView.this.onClickListener.onClick(v);
						}
					}
				});
				// If the layout already has a parent, it is dropped and no window is added, so
				// view stays null.
				if (mContext == null || view == null || view.getParent() != null) {
					view = null;
					return;
				}
				windowManager.addView(view, layoutParams);
				// Added hidden; showFloat must be called before the icon appears.
				view.setVisibility(View.GONE);
			}
		}
	}

	public void hideFloat() {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Counts move events since the last ACTION_DOWN; ten or more turns a touch into a drag.
	 */
	int count = 0;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		rawX = event.getRawX();
		rawY = event.getRawY();
		if (view.getId() == mSprite.getId()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				count = 0;
				x = event.getX();
				y = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				count++;
				if (count >= 10) {
					isMoveFloat = true;
					updatePosition();
				}
				break;
			case MotionEvent.ACTION_UP:
				// Runs on every release, including plain taps, so the icon always ends at an edge.
				autoMove();
				if (isMoveFloat) {
					// A drag ends as a cancel, so the icon's click listener does not fire.
					event.setAction(MotionEvent.ACTION_CANCEL);
				}
				isMoveFloat = false;
				break;
			}
		}
		// GestureListener keeps all the defaults, which return false, so onTouch reports the event
		// as unhandled and it still reaches the icon's own click handling.
		return gestureDetector.onTouchEvent(event);
	}

	public void removeFloat() {
		if (view != null) {
			view.setVisibility(View.GONE);
			// Clearing view lets createFloatView's null check rebuild the window later.
			windowManager.removeView(view);
			view = null;
		}
	}

	public void showFloat() {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each override only calls the superclass, so the detector consumes no gesture.
	 */
	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// 处理相应的双击事件
			return super.onDoubleTap(e);
		}

		@Override
		public void onLongPress(MotionEvent e) {// 长按
			super.onLongPress(e);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return super.onSingleTapConfirmed(e);
		}
	}
}
