/*
 * Logs a user in through the social login URL with a progress dialog, parses the reply with
 * UserInfoParser and, on status "ok", stores the tokens, their lifetimes and user details in
 * SdkPreferences before handing the caller a trimmed copy of the user info. The dialog and request
 * are tied together: dismissing the dialog cancels the request, and a response or cancel dismisses
 * the dialog. The saved login time and lifetimes are what MasterGotPayOrderTask later checks to
 * decide whether a refresh is needed.
 */
package com.master.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.master.callback.MasterCallBack;
import com.master.callback.MasterHttpCallBack;
import com.master.core.DialogUtil;
import com.master.core.SdkPreferences;
import com.master.core.UserInfoParser;
import com.master.model.MasterErrorInfo;
import com.master.model.user.MasterGotUserInfo;
import com.master.model.user.MasterLoginChannel;
import com.master.net.HttpPostTask;
import com.master.net.ServerUrls;
import com.master.utils.LogUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;

public class MasterGotUserTask
{

	private static final String TAG = "task";

	private Context context;

	private ProgressDialog progressDialog;

	private HttpPostTask task;

	private MasterGotUserTask(Context context)
	{
		this.context = context;
	}

	public static MasterGotUserTask newInstance(Context context)
	{
		return new MasterGotUserTask(context);
	}

	/**
	 * Returns false when doRequest has not been called yet; otherwise returns what the task's
	 * cancel reports.
	 */
	public boolean doCancel()
	{
		if (task != null)
		{
			return task.cancel(true);
		}
		return false;
	}

	public void doRequest(final MasterLoginChannel loginChannel, final MasterCallBack<MasterGotUserInfo> callback)
	{
		ArrayList<NameValuePair> list = loginChannel.build();
		task = HttpPostTask.create();
		// Dismissing the dialog, by the user or by the response handler, calls doCancel on the
		// current task.
		progressDialog = DialogUtil.showProgressDialog(context, "正在获取用户信息..", new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				doCancel();
			}
		});
		task.send(ServerUrls.getSocialLoginUrl(), list, new MasterHttpCallBack()
		{
			@Override
			public final void onResponse(String response)
			{
				LogUtil.e("\u767b\u5f55\u7ed3\u679c:" + response);
				DialogUtil.dismissProgressDialog(progressDialog);
				if (callback != null)
				{
					MasterGotUserInfo masterGotUserInfo;
					try
					{
						// A reply UserInfoParser cannot parse is reported as -100000, the same
						// code used for network errors.
						masterGotUserInfo = UserInfoParser.parse(response);
					} catch (JSONException e)
					{
						callback.onFailed(new MasterErrorInfo(-100000, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5"));
						return;
					}

					// Only a status of "ok", ignoring case, counts as a login; any other status
					// fails with -99999 and the parser's message.
					if ("ok".equalsIgnoreCase(masterGotUserInfo.getStatus()))
					{

						// Tokens and the login time are written before the callback runs, so a pay
						// task started from onSuccess already sees the new values.
						setTokenInfo(masterGotUserInfo);
						// Each getInstance call comes before a static setter or getter, which rely
						// on the instance having been made with this context.
						SdkPreferences.getInstance(context);
						SdkPreferences.setPlatformId(masterGotUserInfo.getPlatformId());
						SdkPreferences.getInstance(context);
						SdkPreferences.setUserName(masterGotUserInfo.getUserName());
						SdkPreferences.getInstance(context);
						LogUtil.d("Dana", TAG, "\u767b\u5f55\u6210\u529f\u5e73\u53f0ID:" + SdkPreferences.getPlatformId());

						// The caller gets a fresh object holding only these fields; refresh token
						// data and expiry values stay in preferences, and the parsed id is passed
						// on as the user id.
						MasterGotUserInfo userInfo = new MasterGotUserInfo();
						userInfo.setAccessToken(masterGotUserInfo.getAccessToken());
						userInfo.setUserId(masterGotUserInfo.getId());
						userInfo.setPlatformId(masterGotUserInfo.getPlatformId());
						userInfo.setPassportId(masterGotUserInfo.getPassportId());
						userInfo.setUserName(masterGotUserInfo.getUserName());
						userInfo.setEmail(masterGotUserInfo.getEmail());
						userInfo.setMobile(masterGotUserInfo.getMobile());
						userInfo.setAvatar(masterGotUserInfo.getAvatar());
						userInfo.setNickName(masterGotUserInfo.getNickName());
						userInfo.setExtraInfo(masterGotUserInfo.getExtraInfo());
						userInfo.setNewUser(masterGotUserInfo.isNewUser());
						callback.onSuccess(userInfo);
					} else
					{
						callback.onFailed(new MasterErrorInfo(-99999, masterGotUserInfo.getMsg()));
					}
				}
			}

			@Override
			public final void onCancel()
			{
				// A cancelled request produces no callback to the caller; only the dialog is
				// closed.
				DialogUtil.dismissProgressDialog(progressDialog);
			}
		});
	}

	/**
	 * 写入Token信息
	 */
	public void setTokenInfo(MasterGotUserInfo masterGotUserInfo)
	{

		// The return value is discarded; the call makes the preferences ready before the static
		// setters below.
		SdkPreferences.getInstance(context);
		SdkPreferences.setAccessToken(masterGotUserInfo.getAccessToken());
		SdkPreferences.setAccessTokenReflash(masterGotUserInfo.getRefreshToken());
		SdkPreferences.setTokenExpires(masterGotUserInfo.getExpires());

		// Must stay in seconds to match getSystemTime in the pay task. A millisecond value
		// would be about 1000 times larger than now, so every token would look valid.
		long initTime = System.currentTimeMillis() / 1000;
		SdkPreferences.setLoginSystemTime(initTime);
		// Saved together with initTime so that login time plus lifetime gives the expiry in
		// seconds that the pay task compares with the current time.
		SdkPreferences.setTokenExpiresIn(masterGotUserInfo.getExpiresIn());
		SdkPreferences.setReflashTokenExpires(masterGotUserInfo.getRefreshTokenExpires());
		SdkPreferences.setReflashTokenExpiresIn(masterGotUserInfo.getRefreshTokenExpiresIn());
		// The user name is saved both as the account here and, in doRequest, through setUserName.
		SdkPreferences.setAccount(masterGotUserInfo.getUserName());
		SdkPreferences.setUid(masterGotUserInfo.getId());
	}


}
