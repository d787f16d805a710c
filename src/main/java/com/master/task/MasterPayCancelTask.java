/*
 * Cancels an order on the server by trade id, sending the stored access token, the trade id and a
 * signature built from both with the app secret. doRequest shows a progress dialog that cancels
 * the request when dismissed; doRequestWithoutDialog sends the same request without one. Both
 * treat an empty, non-JSON or error_code reply as failure with a null error, and report success
 * with an empty Bundle. The shared task field always holds the most recent request, which doCancel
 * cancels.
 */
package com.master.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.master.callback.MasterCallBack;
import com.master.callback.MasterHttpCallBack;
import com.master.core.DialogUtil;
import com.master.core.SdkConfigLoader;
import com.master.core.SdkPreferences;
import com.master.core.crypto.HashUtil;
import com.master.net.HttpPostTask;
import com.master.net.ServerUrls;
import com.master.utils.LogUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MasterPayCancelTask
{

	private static final String TAG = "task";
	private HttpPostTask task;
	private Context context;

	private ProgressDialog progressDialog;

	private MasterPayCancelTask(Context context)
	{
		this.context = context;
	}

	/**
	 * The parameter order matches the string that buildSign hashes; the access token is read from
	 * preferences at call time.
	 */
	private ArrayList<NameValuePair> buildList(String tradeId)
	{
		SdkPreferences.getInstance(context);
		String accessToken = SdkPreferences.getAccessToken();
		ArrayList<NameValuePair> list = new ArrayList<>();
		list.add(new BasicNameValuePair("access_token",accessToken));
		list.add(new BasicNameValuePair("trade_id",tradeId));
		list.add(new BasicNameValuePair("sign",buildSign(accessToken,tradeId)));
		LogUtil.i("Dana", TAG, "trade_id:" + tradeId);
		LogUtil.i("Dana", TAG, "sign:" + buildSign(accessToken,tradeId));
		return list;
	}

	/**
	 * Hashes "access_token=T&trade_id=N" with HashUtil, appends the app secret to that hash and
	 * hashes the result again; any exception yields an empty sign, which is still sent.
	 */
	private String buildSign(String accessToken,String tradeId)
	{
		String sign = "";
		try
		{
			sign = HashUtil.hash(HashUtil.hash("access_token=" + accessToken + "&trade_id=" + tradeId) + SdkConfigLoader.getAppSecret(context));
		} catch (Exception e)
		{
			sign = "";
		}
		return sign;
	}

	public static MasterPayCancelTask newInstance(Context context)
	{
		return new MasterPayCancelTask(context);
	}

	/**
	 * Returns false before any request has started; otherwise cancels the latest request from
	 * either doRequest method.
	 */
	public boolean doCancel()
	{
		if (task != null)
		{
			return task.cancel(true);
		}
		return false;
	}

	/**
	 * Dismissing the dialog, by the user or by the response handler, calls doCancel on the current
	 * task.
	 */
	public void doRequest(String tradeId,final MasterCallBack<Bundle> callback)
	{
		task = HttpPostTask.create();
		LogUtil.i("Dana", TAG, "\u9700\u8981\u53d6\u6d88\u8ba2\u5355\u53f7:" + tradeId);
		progressDialog = DialogUtil.showProgressDialog(context, "正在取消订单..", new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				doCancel();
			}
		});
		task.send(ServerUrls.getCancelOrderUrl(), buildList(tradeId), new MasterHttpCallBack()
		{
			@Override
			public final void onResponse(String response)
			{
				// The dialog is closed first so it disappears on every outcome, including
				// failures.
				DialogUtil.dismissProgressDialog(progressDialog);
				LogUtil.d("Dana", TAG, "\u53d6\u6d88\u8ba2\u5355\u7ed3\u679c:" + response);
				// Empty and null replies fail with a null error, so callers cannot tell them apart
				// from server errors.
				if (TextUtils.isEmpty(response))
				{
					callback.onFailed(null);
				}else
				{
					JSONObject jo = null;
					try
					{
						jo = new JSONObject(response);
					} catch (JSONException e)
					{
						callback.onFailed(null);
						return;
					}
					// Only the presence of error_code matters; its value is never read, and any
					// other JSON object counts as success.
					if (jo.has("error_code"))
					{
						callback.onFailed(null);
					}else
					{
						callback.onSuccess(new Bundle());
					}
				}
			}

			@Override
			public final void onCancel()
			{
				DialogUtil.dismissProgressDialog(progressDialog);
			}
		});
	}

	/**
	 * Same request and reply handling as doRequest, but without a progress dialog, so the request
	 * can only be stopped through doCancel.
	 */
	public void doRequestWithoutDialog(String tradeId,final MasterCallBack<Bundle> callback)
	{
		task = HttpPostTask.create();
		LogUtil.e("Dana", TAG, "\u53d6\u6d88\u8ba2\u5355\u53f7:" + tradeId);
		task.send(ServerUrls.getCancelOrderUrl(), buildList(tradeId), new MasterHttpCallBack()
		{
			@Override
			public final void onResponse(String response)
			{
				LogUtil.e("Dana", TAG, "\u53d6\u6d88\u8ba2\u5355\u7ed3\u679c:" + response);
				if (TextUtils.isEmpty(response))
				{
					callback.onFailed(null);
				}else
				{
					JSONObject jo = null;
					try
					{
						jo = new JSONObject(response);
					} catch (JSONException e)
					{
						callback.onFailed(null);
						return;
					}
					if (jo.has("error_code"))
					{
						callback.onFailed(null);
					}else
					{
						callback.onSuccess(new Bundle());
					}
				}
			}

			@Override
			public final void onCancel()
			{
				DialogUtil.dismissProgressDialog(progressDialog);
			}
		});
	}
}
