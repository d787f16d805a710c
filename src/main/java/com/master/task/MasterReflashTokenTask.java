/*
 * Renews the saved access token over HTTP. doRequest shows a progress dialog and posts a
 * refresh_token grant, built from the app id, the secret and the saved refresh token, to the
 * access-token URL. It then parses the answer into MasterGotUserInfo. A non-empty status is
 * reported as failure -100103. Otherwise setTokenInfo stores the new tokens and expiry values in
 * SdkPreferences, and the callback receives the parameters built from the given pay channel.
 * Dismissing the dialog cancels the request through doCancel.
 */
package com.master.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.text.TextUtils;

import com.master.callback.MasterCallBack;
import com.master.callback.MasterHttpCallBack;
import com.master.core.DialogUtil;
import com.master.core.SdkConfigLoader;
import com.master.core.SdkPreferences;
import com.master.core.UserInfoParser;
import com.master.model.MasterErrorInfo;
import com.master.model.pay.MasterPayChannel;
import com.master.model.user.MasterGotUserInfo;
import com.master.net.HttpPostTask;
import com.master.net.ServerUrls;
import com.master.utils.LogUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * 刷新token任务
 * 
 */
public class MasterReflashTokenTask
{
    /**
     * Tag used for the refresh-result log line in onResponse.
     */
    private static final String TAG = "task";

    /**
     * Replaced on every doRequest call; the response and cancel callbacks dismiss the dialog.
     */
    private ProgressDialog progressDialog;

    /**
     * Holds the latest request only, so doCancel can cancel just the most recent send.
     */
    private HttpPostTask task;

    private Context context;

    private MasterReflashTokenTask(Context context)
    {
        this.context = context;
    }

    /**
     * 构建请求参数
     * 
     * @return
     */
    private ArrayList<NameValuePair> buildParameter()
    {
        // The four form fields: grant type, app id, app secret and the refresh token read from
        // preferences at send time.
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();

        postParameters.add(new BasicNameValuePair("grant_type", "refresh_token"));
        postParameters.add(new BasicNameValuePair("client_id", SdkConfigLoader.getAppId(context)));
        postParameters.add(new BasicNameValuePair("client_secret", SdkConfigLoader.getAppSecret(context)));
        // Called only for its effect with this context; the return value is dropped and the static
        // getter below is used.
        SdkPreferences.getInstance(context);
        postParameters.add(new BasicNameValuePair("refresh_token", SdkPreferences.getAccessTokenReflash()));

        return postParameters;
    }

    public static MasterReflashTokenTask newInstance(Context context)
    {
        return new MasterReflashTokenTask(context);
    }

    public boolean doCancel()
    {
        // Returns false when doRequest has not yet created a task; otherwise returns what
        // cancel(true) reports.
        boolean result = false;
        if (task != null)
        {
            result = task.cancel(true);
        }

        return result;
    }

    public void doRequest(final MasterPayChannel payChannel, final MasterCallBack<ArrayList<NameValuePair>> callback)
    {
        // The dismiss listener ties the dialog to the request, so closing the dialog cancels the
        // HTTP task.
        progressDialog = DialogUtil.showProgressDialog(context, "正在检测用户..", new OnDismissListener()
        {

            @Override
            public void onDismiss(DialogInterface dialog)
            {
                doCancel();
            }
        });

        // A new task is created for each call, so the reference to any earlier task is lost.
        task = HttpPostTask.create();
        // buildParameter runs here, so the refresh token sent is the one saved at the time of this
        // call.
        task.send(ServerUrls.getAccessTokenUrl(), buildParameter(), new MasterHttpCallBack()
        {

            @Override
            public void onCancel()
            {
                DialogUtil.dismissProgressDialog(progressDialog);
            }

            @Override
            public void onResponse(String result)
            {
                DialogUtil.dismissProgressDialog(progressDialog);

                // 响应中含有token，只输出长度
                LogUtil.d(LogUtil.UserName.TONY, TAG, "刷新token结果:" + (result == null ? 0 : result.length()));
                try
                {
                    MasterGotUserInfo userInfo = UserInfoParser.parse(result);
                    String message = userInfo.getStatus();
                    // Example: an empty or null status takes the success path, and any non-empty
                    // status gives -100103 with the stored tokens left unchanged.
                    if (!TextUtils.isEmpty(message))
                    {
                        if (callback != null)
                        {
                            callback.onFailed(new MasterErrorInfo(-100103, "请重新登陆"));
                        }
                    }
                    else
                    {
                        // The new tokens are saved before the callback runs, so the callback
                        // already sees the refreshed values in SdkPreferences.
                        setTokenInfo(userInfo);

                        if (callback != null)
                        {
                            // The result is built from a new MasterPayChannel made from the
                            // caller's channel and this context.
                            callback.onSuccess(new MasterPayChannel(context, payChannel).build());
                        }
                    }
                }
                catch (JSONException e)
                {
                    // An unreadable or missing answer is reported as a network error.
                    if (callback != null)
                    {
                        callback.onFailed(new MasterErrorInfo(-100000, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5"));
                    }
                }
            }

        });

    }

    /**
     * Public, so a caller can store token data that came from another request.
     */
    public void setTokenInfo(MasterGotUserInfo masterGotUserInfo)
    {
        SdkPreferences.getInstance(context);
        // Both the access token and the refresh token are replaced, so the next refresh sends the
        // new refresh token.
        SdkPreferences.setAccessToken(masterGotUserInfo.getAccessToken());
        SdkPreferences.setAccessTokenReflash(masterGotUserInfo.getRefreshToken());
        SdkPreferences.setTokenExpires(masterGotUserInfo.getExpires());
        // The login time is stored in whole seconds; for example, 12,345 ms becomes 12.
        SdkPreferences.setLoginSystemTime(System.currentTimeMillis() / 1000);
        SdkPreferences.setTokenExpiresIn(masterGotUserInfo.getExpiresIn());
        SdkPreferences.setReflashTokenExpires(masterGotUserInfo.getRefreshTokenExpires());
        SdkPreferences.setReflashTokenExpiresIn(masterGotUserInfo.getRefreshTokenExpiresIn());
    }

}
