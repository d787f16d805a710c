/*
 * Builds a simulated account-switch dialog entirely in code: a title, a divider, account and
 * password fields, and a row of two buttons. The confirm button trims both fields and shows a
 * toast if either is empty; otherwise it passes them to LoginUtil.login2AppGame. Whichever way
 * that login ends, the dialog is dismissed before the result goes to the caller's callback. The
 * second button dismisses and reports a fixed failure without attempting any login. Instances come
 * only from createSwitchDialog, because the constructor is private.
 */
package com.lib.master.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.master.utils.DisplayUtil;
import com.lib.master.utils.LoginUtil;
import com.master.callback.MasterCallBack;
import com.master.model.MasterErrorInfo;
import com.master.model.user.MasterGotUserInfo;

public class FloatSwitchUserDialog extends AlertDialog {
	/**
	 * One params object with a fixed 45dp height, converted to pixels, shared by the title and
	 * both edit texts.
	 */
	private ViewGroup.LayoutParams vgParams;
	private LinearLayout.LayoutParams llParams;
	private Context context;

	/**
	 * These colours are resolved once in the constructor and read by the create* helpers.
	 */
	private int black, gray, white;
	private EditText account, pwd;
	private Button success, fail;

	private FloatSwitchUserDialog(final Context context,
			final MasterCallBack<MasterGotUserInfo> masterCallBack) {
		super(context);
		this.context = context;
		// The context, both params objects and the colours are assigned before any create* helper
		// runs, because those helpers read these fields.
		vgParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DisplayUtil.dip2px(context, 45F));
		llParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		black = context.getResources().getColor(android.R.color.black);
		gray = context.getResources().getColor(android.R.color.darker_gray);
		white = context.getResources().getColor(android.R.color.white);

		LinearLayout linearLayouts = new LinearLayout(context);
		linearLayouts.setOrientation(LinearLayout.VERTICAL);
		linearLayouts.setBackgroundColor(white);
		linearLayouts.setLayoutParams(llParams);

		TextView title = createTitle();
		View line = new View(context);
		// Full-width divider, 1dp high, drawn in the gray colour.
		line.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context,
						1F)));
		line.setBackgroundColor(gray);

		account = createEditText("请输入您的账号");
		pwd = createEditText("请输入您的密码");

		success = createButton("登录确认", new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String accountText = account.getText().toString().trim();
				String password = pwd.getText().toString().trim();
				// Both values are trimmed first, so whitespace-only input counts as empty: the
				// toast shows and the dialog stays open.
				if (TextUtils.isEmpty(accountText) || TextUtils.isEmpty(password)) {
					Toast.makeText(context,
							"account or password can't empty",
							Toast.LENGTH_SHORT).show();
				} else {
					new LoginUtil(context).login2AppGame(accountText, password,
							new MasterCallBack<MasterGotUserInfo>() {

								@Override
								public void onFailed(MasterErrorInfo errorInfo) {
									// Dismissing before forwarding means the dialog is already
									// closing when the caller handles the result.
									FloatSwitchUserDialog.this.dismiss();
									masterCallBack.onFailed(errorInfo);
								}

								@Override
								public void onSuccess(MasterGotUserInfo userInfo) {
									FloatSwitchUserDialog.this.dismiss();
									masterCallBack.onSuccess(userInfo);
								}
							});
				}
			}
		});
		fail = createButton("模拟失败", new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FloatSwitchUserDialog.this.dismiss();
				// Reported straight away with a fixed code and message; no login request is made.
				masterCallBack.onFailed(new MasterErrorInfo(
						-1000103, "登录失败"));

			}
		});
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		// llParams is reused by the outer column and this button row, so both fill the width and
		// wrap their height.
		linearLayout.setLayoutParams(llParams);
		linearLayout.addView(success);
		linearLayout.addView(fail);

		linearLayouts.addView(title);
		linearLayouts.addView(line);
		linearLayouts.addView(account);
		linearLayouts.addView(pwd);
		linearLayouts.addView(linearLayout);
		setView(linearLayouts);
		// Back or an outside tap closes the dialog without calling either method of
		// masterCallBack; only the two buttons report a result.
		setCancelable(true);
		setCanceledOnTouchOutside(true);

	}

	private Button createButton(String text,
			android.view.View.OnClickListener onClickListener) {
		Button button = new Button(context);
		// Both buttons get weight 1 in the horizontal row, so each takes half of its width.
		button.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		button.setTextColor(black);
		button.setGravity(Gravity.CENTER);
		button.setText(text);
		button.setOnClickListener(onClickListener);
		return button;
	}

	private EditText createEditText(String hint) {
		EditText editText = new EditText(context);
		editText.setLayoutParams(vgParams);
		editText.setHintTextColor(gray);
		editText.setTextColor(black);
		editText.setHint(hint);
		// Text size in scaled pixels, the unit setTextSize(float) uses.
		editText.setTextSize(14F);
		return editText;
	}

	public static FloatSwitchUserDialog createSwitchDialog(Context context,
			MasterCallBack<MasterGotUserInfo> masterCallBack) {
		return new FloatSwitchUserDialog(context,
				masterCallBack);
	}

	private TextView createTitle() {
		TextView textView = new TextView(context);
		textView.setLayoutParams(vgParams);
		textView.setText("模拟渠道悬浮窗切换账号");
		textView.setTextColor(black);
		textView.setGravity(Gravity.CENTER);
		return textView;
	}

	/**
	 * Returns this so it can be chained after createSwitchDialog; the listener fires on every
	 * dismissal, including the ones the buttons trigger.
	 */
	public FloatSwitchUserDialog setOnDismissListener2(
			DialogInterface.OnDismissListener onDismissListener) {
		super.setOnDismissListener(onDismissListener);
		return this;
	}
}
