/*
 * Fixes the setup order for subclasses: onCreate removes the title bar, then calls onCreateByBase,
 * initViews, setMyListener and operate in that order. The title feature is requested before
 * onCreateByBase sets the content.
 */
package com.lib.master.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public abstract class MasterBaseActivity extends Activity {
	/** 初始化View **/
	abstract void initViews();

	/** 由基类 onCreate 最先调用，设置内容布局 **/
	abstract void onCreateByBase(Bundle savedInstanceState);

	/** 操作逻辑 **/
	abstract void operate();

	/** 设置监听 **/
	abstract void setMyListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		onCreateByBase(savedInstanceState);

		initViews();

		setMyListener();

		operate();
	}

}
