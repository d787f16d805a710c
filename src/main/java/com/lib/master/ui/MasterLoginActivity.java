/*
 * Login screen for the SDK. Callers get an Intent from createIntent, which stores the result
 * callback in a static field. onCreateByBase sets the orientation from the SDK config and the
 * layout; initViews binds views by name through masterResInfo and fills their text; setMyListener
 * wires the buttons. A login trims both fields, calls LoginUtil, forwards the result and finishes
 * the activity. Back or cancel reports a cancel failure instead.
 */
package com.lib.master.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.master.sdk.MasterApplication;
import com.lib.master.sdk.MasterSDK;
import com.lib.master.utils.LoginUtil;
import com.lib.master.utils.ResUtils;
import com.master.callback.MasterCallBack;
import com.master.model.MasterConfig;
import com.master.model.MasterErrorInfo;
import com.master.model.user.MasterGotUserInfo;

public class MasterLoginActivity extends MasterBaseActivity {
	/**
	 * Static, so the callback set in createIntent reaches the activity instance; each createIntent
	 * call replaces the previous callback.
	 */
	private static MasterCallBack<MasterGotUserInfo> masterLoginCallBack;
	private EditText etAccount, etPwd;
	private Button btnLogin, btnCancel;
	private boolean isSwitch;
	private TextView tvTitle, tvExplain;
	/**
	 * Resolved at field initialisation, before onCreate, so MasterApplication.masterResInfo must
	 * already be set when the activity is instantiated.
	 */
	int layoutId = MasterApplication.masterResInfo.getLayoutId("master_ui_login");

	public static Intent createIntent(Context context, MasterConfig config, MasterCallBack<MasterGotUserInfo> back) {
		MasterLoginActivity.masterLoginCallBack = back;
		Intent intent = new Intent(context, MasterLoginActivity.class);
		intent.putExtra("isLandscape", config.isLandscape());
		return intent;
	}

	private void login() {
		String account = etAccount.getText().toString().trim();
		String pwd = etPwd.getText().toString().trim();
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
			Toast.makeText(this, "account or password can't empty", Toast.LENGTH_SHORT).show();
		} else {
			// With no stored callback, valid input does nothing and the screen stays open.
			if (masterLoginCallBack != null) {
				new LoginUtil(MasterLoginActivity.this).login2AppGame(account, pwd, new MasterCallBack<MasterGotUserInfo>() {

					@Override
					public void onFailed(MasterErrorInfo errorInfo) {
						// The callback runs before finish in both branches.
						masterLoginCallBack.onFailed(errorInfo);
						MasterLoginActivity.this.finish();
					}

					@Override
					public void onSuccess(MasterGotUserInfo userInfo) {
						masterLoginCallBack.onSuccess(userInfo);
						MasterLoginActivity.this.finish();
					}
				});
			}
		}
	}

	@Override
	void initViews() {
		tvTitle = (TextView) findViewById(MasterApplication.masterResInfo.getId("master_login_title"));
		etAccount = (EditText) findViewById(MasterApplication.masterResInfo.getId("master_account"));
		etPwd = (EditText) findViewById(MasterApplication.masterResInfo.getId("master_pwd"));
		btnLogin = (Button) findViewById(MasterApplication.masterResInfo.getId("master_login"));
		btnCancel = (Button) findViewById(MasterApplication.masterResInfo.getId("master_cancel"));
		tvExplain = (TextView) findViewById(MasterApplication.masterResInfo.getId("master_login_explain"));
		tvTitle.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_login_title")));
		etAccount.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_login_account")));
		etPwd.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_login_pwd")));
		btnLogin.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_login")));
		btnCancel.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_cancel")));
		tvExplain.setText(ResUtils.getString(this, MasterApplication.masterResInfo.getStringId("master_login_explain")));
		// The account field is prefilled according to the SDK debug flag, and the password is also
		// set here; both replace the resource text assigned just above.
		if(MasterSDK.getInstance().masterConfig.isDebug()){
			etAccount.setText("appgametest001");

		}else{
			etAccount.setText("appgametest011");
		}
		etPwd.setText("PASSWORD_PLACEHOLDER");
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity before the cancel failure is reported; the
		// cancel button reaches this same path.
		super.onBackPressed();
		if (masterLoginCallBack != null) {
			masterLoginCallBack.onFailed(new MasterErrorInfo(-100101, "登陆取消"));
		}
	}

	@Override
	void onCreateByBase(Bundle savedInstanceState) {
		boolean isLandscape = MasterSDK.getInstance().getMasterConfig().isLandscape();
		// Expects the launching Intent to carry extras, and createIntent always adds one. A
		// missing isSwitch reads as false, and createIntent never sets it.
		isSwitch = getIntent().getExtras().getBoolean("isSwitch");
		if (isLandscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// The content view is set after the orientation request and after the base class has
		// removed the title.
		setContentView(ResUtils.getContentView(this, layoutId));
	}

	/**
	 * No extra work after setup; the buttons drive everything.
	 */
	@Override
	void operate() {
	}

	@Override
	void setMyListener() {
		btnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
}
