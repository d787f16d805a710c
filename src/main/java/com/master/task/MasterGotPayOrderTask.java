/*
 * Creates a payment order on the server after checking the saved login time against the access and
 * refresh token lifetimes. doRequest takes one of three paths: send the order at once, refresh the
 * token through MasterReflashTokenTask and then send, or fail with -100103. Orders go out through
 * pay, or through pay2 when platform equals "Ysdk" ignoring case; pay2 shows the caller's message
 * and reads only the order id and creation time. Both write the shared task and progressDialog
 * fields, and dismissing the dialog calls doCancel, which cancels the request in flight.
 */
package com.master.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.master.callback.MasterCallBack;
import com.master.callback.MasterHttpCallBack;
import com.master.core.DialogUtil;
import com.master.core.SdkPreferences;
import com.master.model.MasterErrorInfo;
import com.master.model.pay.MasterGotPayInfo;
import com.master.model.pay.MasterPayChannel;
import com.master.net.HttpPostTask;
import com.master.net.ServerUrls;
import com.master.utils.LogUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MasterGotPayOrderTask
{

	private static final String TAG = "task";
	private HttpPostTask task;
	private Context context;

	/**
	 * Replaced on each pay or pay2 call; the HTTP callbacks dismiss whichever dialog this field
	 * holds when they run.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Used only on the pay2 path as the progress dialog text; null when the one-argument factory
	 * is used.
	 */
	private String msg;
	/**
	 * Compared ignoring case with "Ysdk" to choose pay2 over pay; when null, pay is always chosen.
	 */
	private String platform;
	private MasterGotPayOrderTask(Context context)
	{
		this.context = context;
	}

	private MasterGotPayOrderTask(Context context,String platform,String msg)
	{
		this.context = context;
		this.platform = platform;
		this.msg = msg;
	}

	// 得到系统时间，(单位：s)
	private long getSystemTime()
	{
		// 获取系统时间值，从1970年1月1号开始，依次累加
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * 检测reflash token是否有效
	 */
	private boolean isReflashTokenValid()
	{
		// The returned instance is discarded; the call runs before the static getters below, which
		// rely on it having been made with this context.
		SdkPreferences.getInstance(context);
		LogUtil.d("Dana", TAG,
				"\u68c0\u6d4breflash token\u662f\u5426\u6709\u6548:\u767b\u9646\u65f6\u8bbe\u5907\u65f6\u95f4:" + SdkPreferences.getLoginSystemTime());
		LogUtil.d("Dana", TAG,
				"\u68c0\u6d4breflash token\u662f\u5426\u6709\u6548:reflash token \u6709\u6548\u65f6\u95f4:" + SdkPreferences.getReflashTokenExpiresIn());
		LogUtil.d("Dana", TAG, "\u68c0\u6d4breflash token\u662f\u5426\u6709\u6548:reflash token \u8fc7\u671f\u65f6\u95f4:" + (SdkPreferences.getLoginSystemTime() + SdkPreferences.getReflashTokenExpiresIn()));
		LogUtil.d("Dana", TAG, "\u68c0\u6d4breflash token\u662f\u5426\u6709\u6548:\u8bbe\u5907\u5f53\u524d\u65f6\u95f4:" + getSystemTime());
		LogUtil.e("Dana", TAG, "\u68c0\u6d4breflash token\u662f\u5426\u6709\u6548:reflash token \u6709\u6548:" + ((SdkPreferences.getLoginSystemTime() + SdkPreferences.getReflashTokenExpiresIn()) >
				getSystemTime()));
		// Strict comparison in seconds: logged in at 1,000,000 with a lifetime of 7200 gives an
		// expiry of 1,007,200, so the refresh token counts as expired at exactly 1,007,200.
		return ((SdkPreferences.getLoginSystemTime() + SdkPreferences.getReflashTokenExpiresIn()) > getSystemTime());
	}

	/**
	 * 检测token是否有效
	 */
	private boolean isTokenValid()
	{
		SdkPreferences.getInstance(context);
		LogUtil.d("Dana", TAG, "\u68c0\u6d4btoken\u662f\u5426\u6709\u6548:\u767b\u9646\u65f6\u8bbe\u5907\u65f6\u95f4:" + SdkPreferences.getLoginSystemTime());
		LogUtil.d("Dana", TAG, "\u68c0\u6d4btoken\u662f\u5426\u6709\u6548:token \u6709\u6548\u65f6\u95f4:" + SdkPreferences.getTokenExpiresIn());
		LogUtil.d("Dana", TAG, "\u68c0\u6d4btoken\u662f\u5426\u6709\u6548:token \u8fc7\u671f\u65f6\u95f4:" + (SdkPreferences.getLoginSystemTime() + SdkPreferences.getTokenExpiresIn()));
		LogUtil.d("Dana", TAG, "\u68c0\u6d4btoken\u662f\u5426\u6709\u6548:\u8bbe\u5907\u5f53\u524d\u65f6\u95f4:" + getSystemTime());
		LogUtil.e("Dana", TAG, "\u68c0\u6d4btoken\u662f\u5426\u6709\u6548:" + ((SdkPreferences.getLoginSystemTime() + SdkPreferences.getTokenExpiresIn()) >
				getSystemTime()));
		// Same test as the refresh token check but with the access token lifetime, both measured
		// from the one saved login time.
		return ((SdkPreferences.getLoginSystemTime() + SdkPreferences.getTokenExpiresIn()) > getSystemTime());
	}

	public static MasterGotPayOrderTask newInstance(Context context)
	{
		return new MasterGotPayOrderTask(context);
	}

	/**
	 * The platform and message passed here decide between pay and pay2 inside doRequest.
	 */
	public static MasterGotPayOrderTask newInstance(Context context,String platform,String msg)
	{
		return new MasterGotPayOrderTask(context,platform,msg);
	}

	/**
	 * Posts the order list and, on a non-empty JSON reply, fills a MasterGotPayInfo: either the
	 * server's error code and message, or the full set of order fields.
	 */
	private void pay(ArrayList<NameValuePair> list, final MasterCallBack<MasterGotPayInfo> callback)
	{
		task = HttpPostTask.create();
		// Dismissing the dialog, including by the user, cancels the request; onCancel then
		// dismisses the dialog again.
		progressDialog = DialogUtil.showProgressDialog(context, "正在生成订单..", new DialogInterface.OnDismissListener()
		{

			@Override
			public void onDismiss(DialogInterface dialog)
			{
				doCancel();
			}
		});
		task.send(ServerUrls.getPayRequestUrl(), list, new MasterHttpCallBack()
		{
			@Override
			public final void onResponse(String response)
			{
				LogUtil.i("Dana", TAG, "\u751f\u6210\u8ba2\u5355\u7ed3\u679c:" + response);
				// The dialog is closed before the null-callback check, so it also closes when
				// nobody listens for the result.
				DialogUtil.dismissProgressDialog(progressDialog);
				if (null != callback)
				{
					MasterGotPayInfo masterGotPayInfo;
					try
					{
						// An empty or null reply is sent through the JSON failure path, so it
						// reports the same -100000 error as a malformed reply.
						if (TextUtils.isEmpty(response))
						{
							throw new JSONException("");
						}
						masterGotPayInfo = new MasterGotPayInfo();
						JSONObject jo = new JSONObject(response);
						// The presence of error_code decides the branch; a reply that has
						// error_code but no error_msg throws and is reported as -100000.
						if (jo.has("error_code"))
						{
							masterGotPayInfo.setErrorCode(jo.getString("error_code"));
							masterGotPayInfo.setErrorMsg(jo.getString("error_msg"));
						} else
						{
							// An empty error code marks success for the check further down; each
							// order field is required except extra_data, which is read with
							// optString.
							masterGotPayInfo.setErrorCode("");
							masterGotPayInfo.setTradeId(jo.getString("trade_id"));
							masterGotPayInfo.setAppgameOrderId(jo.getString("appgame_order_id"));
							masterGotPayInfo.setAmount(jo.getString("amount"));
							masterGotPayInfo.setProvider(jo.getString("provider"));
							masterGotPayInfo.setCallBackUrl(jo.getString("callback_url"));
							masterGotPayInfo.setStatus(jo.getString("status"));
							masterGotPayInfo.setCreateTime(jo.getString("created_at"));
							masterGotPayInfo.setExtraData(jo.optString("extra_data"));
						}
					} catch (JSONException e)
					{
						toast("\u751f\u6210\u8ba2\u5355\u5931\u8d25");
						callback.onFailed(new MasterErrorInfo(-100000, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5"));
						return;
					}
					// Success depends only on the error code being empty, never on the order
					// status field.
					if ("".equals(masterGotPayInfo.getErrorCode()))
					{
						callback.onSuccess(masterGotPayInfo);
					} else
					{
						toast("\u751f\u6210\u8ba2\u5355\u5931\u8d25");
						// The server error code must parse as an integer to become the
						// MasterErrorInfo code, for example "4001" becomes 4001.
						callback.onFailed(new MasterErrorInfo(Integer.valueOf(masterGotPayInfo.getErrorCode()), masterGotPayInfo.getErrorMsg()));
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
	 * Variant of pay that shows the caller's message and reads only appgame_order_id and
	 * created_at, ignoring any error_code field in the reply.
	 */
	private void pay2(String msg, ArrayList<NameValuePair> list, final MasterCallBack<MasterGotPayInfo> callback)
	{
		task = HttpPostTask.create();
		progressDialog = DialogUtil.showProgressDialog(context, msg, new DialogInterface.OnDismissListener()
		{

			@Override
			public void onDismiss(DialogInterface dialog)
			{
				doCancel();
			}
		});
		task.send(ServerUrls.getPayRequestUrl(), list, new MasterHttpCallBack()
		{
			@Override
			public final void onResponse(String response)
			{
				LogUtil.i("\u751f\u6210\u8ba2\u5355\u7ed3\u679c:" + response);
				DialogUtil.dismissProgressDialog(progressDialog);
				if (null != callback)
				{
					MasterGotPayInfo masterGotPayInfo;
					try
					{
						if (TextUtils.isEmpty(response))
						{
							throw new JSONException("");
						}
						masterGotPayInfo = new MasterGotPayInfo();
						JSONObject jo = new JSONObject(response);
						masterGotPayInfo.setAppgameOrderId(jo.getString("appgame_order_id"));
						masterGotPayInfo.setCreateTime(jo.getString("created_at"));
					} catch (JSONException e)
					{
						toast("\u751f\u6210\u8ba2\u5355\u5931\u8d25");
						callback.onFailed(new MasterErrorInfo(-100000, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5"));
						return;
					}
					// A reply that parses but holds either field empty fails with -100201 instead
					// of -100000.
					if (!TextUtils.isEmpty(masterGotPayInfo.getAppgameOrderId()) && !TextUtils.isEmpty(
							masterGotPayInfo.getCreateTime()))
					{
						callback.onSuccess(masterGotPayInfo);
					} else
					{
						toast("\u751f\u6210\u8ba2\u5355\u5931\u8d25");
						callback.onFailed(new MasterErrorInfo(-100201, "\u652f\u4ed8\u5931\u8d25"));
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

	private void toast(String str)
	{
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}


	/**
	 * Returns false when no request has been started yet; otherwise returns whatever the task's
	 * cancel reports.
	 */
	public boolean doCancel()
	{
		if (null != task)
		{
			return task.cancel(true);
		}
		return false;
	}

	/**
	 * Chooses between three paths: pay now, refresh the token first, or fail with -100103 when
	 * both tokens have expired. The request list is built up front; after a refresh the list
	 * rebuilt with the new access token is sent instead.
	 */
	public void doRequest(final MasterPayChannel payChannel, final MasterCallBack<MasterGotPayInfo> callback)
	{
		// Built before the token check so the list can be captured by the anonymous callback and
		// by the no-refresh path below.
		final ArrayList<NameValuePair> list = payChannel.build();
		LogUtil.i("\u51c6\u5907\u751f\u6210\u8ba2\u5355\u53f7");

		LogUtil.i("Dana", TAG, "\u68c0\u6d4b\u662f\u5426\u9700\u8981\u5237\u65b0token");
		// Only when the access token has expired is the refresh token consulted; a valid access
		// token skips the refresh entirely.
		if (!isTokenValid())
		{
			if (isReflashTokenValid())
			{
				LogUtil.i("Dana", TAG, "token \u5931\u6548 \u4f46reflash token\u6709\u6548\uff0c\u5c06\u5237\u65b0token");
				// The refresh is asynchronous; the order is sent only from the refresh callback,
				// so no request goes out before the refresh finishes.
				MasterReflashTokenTask.newInstance(context).doRequest(payChannel, new MasterCallBack<ArrayList<NameValuePair>>()
				{
					private void payAfterRefresh()
					{
						SdkPreferences.getInstance(context);
						LogUtil.i("Dana", TAG, "\u5237\u65b0\u6210\u529f");
						LogUtil.i("\u5f00\u59cb\u751f\u6210\u8ba2\u5355");
						if ("Ysdk".equalsIgnoreCase(platform))
						{
							pay2(msg,list,callback);
						}else
						{
							pay(list,callback);
						}
					}

					@Override
					public void onSuccess(ArrayList<NameValuePair> data)
					{

						SdkPreferences.getInstance(context);
						LogUtil.i("Dana", TAG, "\u5237\u65b0\u6210\u529f");

						LogUtil.i("\u5f00\u59cb\u751f\u6210\u8ba2\u5355");
						// data is the list rebuilt with the refreshed access token.
						if ("Ysdk".equalsIgnoreCase(platform))
						{
							pay2(msg,data,callback);
						}else
						{
							pay(data,callback);
						}
					}

					@Override
					public void onFailed(MasterErrorInfo masterErrorInfo)
					{
						// A refresh failure shows a toast and passes the refresh task's own error
						// on unchanged.
						LogUtil.e("Dana", TAG, "\u5237\u65b0token\u5931\u8d25\uff0c\u751f\u6210\u8ba2\u5355\u5931\u8d25");
						toast("\u751f\u6210\u8ba2\u5355\u5931\u8d25");
						if (null != callback)
						{
							callback.onFailed(masterErrorInfo);
						}
					}
				});
			}else
			{
				// Both tokens have expired, so no request is sent and the caller gets -100103
				// directly.
				LogUtil.e("Dana", TAG, "reflash Token \u5931\u6548 \u8bf7\u91cd\u65b0\u767b\u9646");
				if(null != callback)
				{
					LogUtil.e("\u901a\u77e5\u7528\u6237\u91cd\u65b0\u767b\u5f55");
					callback.onFailed(new MasterErrorInfo(-100103, "\u8bf7\u91cd\u65b0\u767b\u9646"));
				}
			}
		}else
		{
			LogUtil.i("Dana", TAG, "\u65e0\u9700\u5237\u65b0token");
			LogUtil.i("\u5f00\u59cb\u751f\u6210\u8ba2\u5355");
			// The same platform choice made after a refresh, here using the list built at the
			// start.
			if ("Ysdk".equalsIgnoreCase(platform))
			{
				pay2(msg,list,callback);
			}else
			{
				pay(list,callback);
			}
		}
	}
}
