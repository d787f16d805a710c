/*
 * Runs one HTTP GET or POST on a background thread with Apache HttpClient and gives the body to a
 * MasterHttpCallBack on the main thread. doGet or doPost stores the callback and calls execute,
 * and AsyncTask allows only one execution, so each instance serves a single request.
 * doInBackground makes up to three attempts and stops at the first 200 reply. The callback is
 * called once: onResponse with the body (null if every attempt failed), or onCancel if the task
 * was cancelled.
 */
package com.lib.master.utils;

import android.os.AsyncTask;

import com.master.callback.MasterHttpCallBack;
import com.master.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class MasterAsyTask extends AsyncTask<Object, Void, String> {
	public enum TASK {
		POST, GET
	}

	private static final int TIME_OUT = 20000;
	private static final int BUFFER_SIZE = 8 * 1024;
	private static final int MAX_RETRY_TIME = 3;
	/**
	 * Counts attempts and is never reset, which matches the single-run lifetime.
	 */
	private int retryCount;
	private MasterHttpCallBack callBack;
	private TASK task;

	public MasterAsyTask(TASK task) {
		this.task = task;
	}

	/**
	 * A new client is built for every attempt, with 20-second connect and read timeouts and
	 * redirects followed.
	 */
	private org.apache.http.client.HttpClient getHttpClient() {
		// 创建 HTTP client 的属性 
		HttpParams params = new BasicHttpParams();
		// 设置连接的时间
		HttpConnectionParams.setConnectionTimeout(params, TIME_OUT);
		// 响应的时间
		HttpConnectionParams.setSoTimeout(params, TIME_OUT);
		// socket buffer 的大小
		HttpConnectionParams.setSocketBufferSize(params, BUFFER_SIZE);
		// 重定向
		HttpClientParams.setRedirecting(params, true);
		// 设置属性和超时控制
		return new DefaultHttpClient(params);
	}

	public void doGet(String url, MasterHttpCallBack callBack) {
		this.callBack = callBack;
		execute(url);
	}

	@Override
	protected String doInBackground(Object... params) {
		String content = null;
		// 失败了重试 
		while (content == null && retryCount < MAX_RETRY_TIME) {
			// 同步的取消
			if (isCancelled()) {
				return content;
			}

			org.apache.http.client.HttpClient client = getHttpClient();
			try {
				HttpUriRequest request = null;
				// For POST, params holds the URL and then the form list, in the order doPost
				// passes them; GET uses only the URL.
				if (task == TASK.POST) {
					HttpPost post = new HttpPost(String.valueOf(params[0]));
					post.setEntity(new UrlEncodedFormEntity(
							(ArrayList<NameValuePair>) params[1], "utf-8"));
					request = post;
				} else {
					if (task == TASK.GET) {
						request = new HttpGet(String.valueOf(params[0]));
					}
				}

				HttpResponse response = client.execute(request);
				int statusCode = response.getStatusLine().getStatusCode();
				LogUtil.d("StatusCode:" + statusCode);
				// Only status 200 sets content and ends the loop; a 500 body is only logged, and
				// any other code leads to another attempt.
				if (statusCode == HttpStatus.SC_OK) {
					content = EntityUtils.toString(response.getEntity());
				}
				if (statusCode == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
					LogUtil.d("code:" + statusCode + "\t msg:"
							+ EntityUtils.toString(response.getEntity()));
				}
			} catch (ClientProtocolException e) {
				// 协议异常
				content = null;
			} catch (IOException e) {
				content = null;
			}
			// Counted after every attempt, so with a limit of 3 the loop ends after the third
			// failure.
			retryCount++;
		}

		return content;
	}

	public void doPost(String url, ArrayList<NameValuePair> list,
			MasterHttpCallBack callBack) {
		this.callBack = callBack;
		// A null list becomes an empty one, so the POST sends an empty form instead of passing
		// null to the form entity.
		if (list == null) {
			list = new ArrayList<NameValuePair>();
		}
		execute(url, list);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (callBack != null) {
			callBack.onCancel();
			callBack = null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// callBack is cleared after the call, so it is invoked at most once.
		if (callBack != null && !isCancelled()) {
			callBack.onResponse(result);
			callBack = null;
		}
	}

}
