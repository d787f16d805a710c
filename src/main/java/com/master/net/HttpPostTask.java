/*
 * Sends a URL-encoded form POST on an AsyncTask background thread and hands the response body to a
 * MasterHttpCallBack on the main thread. send stores the callback and calls execute,
 * doInBackground runs the retry loop in post, and then onPostExecute or onCancelled reports the
 * result. The callback is cleared after one report, so it fires at most once. Because an AsyncTask
 * runs only once, each request needs a new instance from create.
 */
package com.master.net;

import android.os.AsyncTask;

import com.master.callback.MasterHttpCallBack;
import com.master.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public final class HttpPostTask extends AsyncTask<Object, Void, String> {

    private static final String TAG = "task";
    private static final int TIMEOUT = 20 * 1000;
    private static final int BUFFER_SIZE = 8 * 1024;
    private static final int MAX_RETRY = 3;

    private MasterHttpCallBack callback;
    /**
     * Counts attempts for this task and is never reset, so it caps the whole request.
     */
    private int retryCount;

    public static HttpPostTask create() {
        return new HttpPostTask();
    }

    // Posts args[1] to args[0], retrying until a 200 response arrives or MAX_RETRY attempts are used
    private String post(Object... args) {
        String text = null;
        // A non-200 status leaves text null, so for example three 500 replies end the loop after
        // MAX_RETRY attempts, with null passed to onResponse.
        while (text == null && retryCount < MAX_RETRY) {
            if (isCancelled()) {
                return text;
            }
            // A new client with 20 s connect and read timeouts is built for every attempt.
            HttpClient client = createClient();
            HttpPost request = new HttpPost(String.valueOf(args[0]));
            try {
                // args[1] is the list that send passes, which is never null because send
                // substitutes an empty one.
                request.setEntity(new UrlEncodedFormEntity((ArrayList<NameValuePair>) args[1], "utf-8"));
                HttpResponse response = client.execute(request);
                int code = response.getStatusLine().getStatusCode();
                if (code == HttpStatus.SC_OK) {
                    text = EntityUtils.toString(response.getEntity());

                    LogUtil.i("Robin", TAG, "code:" + code + "\tresponse:" + text);

                }
                LogUtil.d("Robin", TAG, "url:" + args[0]);
                LogUtil.d("Robin", TAG, "code:" + code + "\nmsg:" + text);

            } catch (ClientProtocolException e) {
                // Any failure clears text so the loop tries again until the attempts run out.
                text = null;
            } catch (IOException e) {
                text = null;
            } catch (Exception e) {
                text = null;
            }
            retryCount++;
        }
        return text;
    }

    private void deliverResponse(String text) {
        super.onPostExecute(text);
        // Skipped when cancelled, since onCancelled reports onCancel instead.
        if (callback != null && !isCancelled()) {
            callback.onResponse(text);
            callback = null;
        }
    }

    private static HttpClient createClient() {
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT);
        HttpConnectionParams.setSocketBufferSize(params, BUFFER_SIZE);
        HttpClientParams.setRedirecting(params, true);
        return new DefaultHttpClient(params);
    }

    public final void send(String url, ArrayList<NameValuePair> params, MasterHttpCallBack callback) {
        this.callback = callback;
        // A null list becomes empty so post can always build the form entity.
        if (params == null) {
            params = new ArrayList<NameValuePair>();
        }
        execute(url, params);
    }

    @Override
    protected final String doInBackground(Object[] params) {
        return post(params);
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        if (callback != null) {
            callback.onCancel();
            callback = null;
        }
    }

    @Override
    protected final void onPostExecute(String text) {
        deliverResponse(text);
    }
}
