/*
 * Logs in with a password in two network steps: a POST trades user name and password for an access
 * token, then a GET fetches the profile with that token. The callback given to login2AppGame is
 * kept in a field and used by both steps, so getUserInfo depends on login2AppGame having run
 * first. A modal progress dialog covers each request. On success the user name and token are
 * stored and the parsed user goes to the callback; failures report -100103 and cancellation
 * -100101.
 */
package com.lib.master.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lib.master.constance.Constance;
import com.master.callback.MasterCallBack;
import com.master.callback.MasterHttpCallBack;
import com.master.core.SdkConfigLoader;
import com.master.model.MasterErrorInfo;
import com.master.model.user.MasterGotUserInfo;
import com.master.utils.LogUtil;
import com.master.utils.MasterUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtil {
	private Context context;
	/**
	 * Set only by login2AppGame and read by every response handler, so a second login on the same
	 * instance replaces the first one's callback.
	 */
	private MasterCallBack<MasterGotUserInfo> masterLoginCallBack;

	public LoginUtil(Context context) {
		this.context = context;
	}

	/**
	 * 从json体中解析出token
	 */
	private static String getTokenFromJson(String json) {
		String token = null;
		JSONObject object;
		try {
			object = new JSONObject(json);
			// getString throws when access_token is absent, leaving token null; the caller treats
			// null and empty alike.
			token = object.getString("access_token");
		} catch (JSONException e) {
		}
		return token;
	}

	/**
	 * 获取用户信息
	 */
	private void getUserInfo(final String token) {
		final ProgressDialog dialog = showProgress("获取用户信息..");
		// The token is appended to the end of the user info URL, so that URL must end exactly
		// where the token belongs.
		new MasterAsyTask(MasterAsyTask.TASK.GET).doGet(Constance.getUserInfoUrl() + token,
				new MasterHttpCallBack() {

					@Override
					public void onResponse(String response) {
						dialog.dismiss();
						LogUtil.d("tag", "userInfo:" + response);
						try {
							// parseUserInfo throws for an empty body or any missing field, and
							// that becomes the -100103 failure instead of a success.
							MasterGotUserInfo userInfo = parseUserInfo(response);
							userInfo.setAccessToken(token);
							MasterUtil.setUserName(context,
									userInfo.getUserName());
							MasterSharedUtils.getInstance(context).saveToken(
									token);
							masterLoginCallBack.onSuccess(userInfo);
						} catch (JSONException e) {
							masterLoginCallBack
									.onFailed(new MasterErrorInfo(-100103,
											"登录失败"));
						}
					}

					@Override
					public void onCancel() {
						dialog.dismiss();
						masterLoginCallBack.onFailed(new MasterErrorInfo(
								-100101, "登陆取消"));
					}
				});
	}

	/**
	 * 解析出用户信息
	 */
	private MasterGotUserInfo parseUserInfo(String json) throws JSONException {
		// An empty or null body is raised as a JSONException so the caller's catch handles it like
		// a malformed reply.
		if (TextUtils.isEmpty(json)) {
			throw new JSONException("empty user info");
		}
		MasterGotUserInfo userInfo = new MasterGotUserInfo();
		JSONObject object = new JSONObject(json);
		// Every field uses getString, so each key must be present; one missing key fails the whole
		// parse.
		userInfo.setUserId(object.getString("id"));
		userInfo.setPassportId(object.getString("passport_id"));
		userInfo.setUserName(object.getString("username"));
		userInfo.setEmail(object.getString("email"));
		userInfo.setMobile(object.getString("mobile"));
		userInfo.setAvatar(object.getString("avatar"));
		userInfo.setNickName(object.getString("nickname"));
		return userInfo;
	}

	/**
	 * 弹出进度条
	 */
	private ProgressDialog showProgress(String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		// The user cannot dismiss the dialog; only the request callbacks close it.
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	/**
	 * 登陆到AppGame账号
	 * 
	 * @param userName
	 *            用户名
	 * @param pwd
	 *            密码
	 * @param callback
	 *            回调接口
	 */
	public void login2AppGame(String userName, String pwd,
			MasterCallBack<MasterGotUserInfo> callback) {
		this.masterLoginCallBack = callback;
		final ProgressDialog dialog = showProgress("正在登陆..");
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		// These fields follow the OAuth password grant shape, with the configured app id and
		// secret as client credentials.
		list.add(new BasicNameValuePair("grant_type", "password"));
		list.add(new BasicNameValuePair("client_id", SdkConfigLoader
				.getAppId(context)));
		list.add(new BasicNameValuePair("client_secret", SdkConfigLoader
				.getAppSecret(context)));
		list.add(new BasicNameValuePair("scope", "userinfo"));
		list.add(new BasicNameValuePair("username", userName));
		list.add(new BasicNameValuePair("password", pwd));
		MasterAsyTask asyTask = new MasterAsyTask(MasterAsyTask.TASK.POST);
		asyTask.doPost(Constance.getLoginUrl(), list, new MasterHttpCallBack() {

			@Override
			public void onResponse(String response) {
				dialog.dismiss();
				if (TextUtils.isEmpty(response)) {
					Toast.makeText(context, "token is null", Toast.LENGTH_SHORT)
							.show();
					masterLoginCallBack.onFailed(new MasterErrorInfo(-100103, "登录失败"));
				} else {
					String token = getTokenFromJson(response);
					// Logs only whether a token arrived, never its value.
					LogUtil.d("tag", "token:" + (TextUtils.isEmpty(token) ? "empty" : "received"));
					if (TextUtils.isEmpty(token)) {
						masterLoginCallBack.onFailed(new MasterErrorInfo(-100103, "登录失败"));
					} else {
						getUserInfo(token);
					}
				}
			}

			@Override
			public void onCancel() {
				dialog.dismiss();
				masterLoginCallBack.onFailed(new MasterErrorInfo(-100101,
						"登陆取消"));
			}
		});
	}
}
