/*
 * Posts a JSON body to a given URL on a pool of five threads, retrying up to three times and then
 * passing the body of the first 200 response, or null, to the callback. Each attempt builds its
 * own HTTP client with 20-second connect and read timeouts and follows redirects. The callback
 * runs on the pool thread, not on the caller's thread, and each instance owns its own pool.
 */
package com.master.task;

import com.master.callback.MasterHttpCallBack;
import com.master.utils.LogUtil;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class MasterLogTrackTask
{
	/*最大重试时间*/
	private final static int MAX_RETRY_TIME = 3;
	/*连接超时时长*/
	private static final int TIME_OUT = 20000;
	/*读取缓冲区大小*/
	private static final int BUFFER_SIZE = 1024 * 8;
	/**
	 * 线程池
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(5);

	/**
	 * 获取Http Client实例
	 */
	private HttpClient getHttpClient()
	{
		// A new client is made for every attempt, so no connection or state carries over from a
		// failed try.
		BasicHttpParams params = new BasicHttpParams();
		//连接超时
		HttpConnectionParams.setConnectionTimeout(params, TIME_OUT);
		//读取超时
		HttpConnectionParams.setSoTimeout(params, TIME_OUT);
		HttpConnectionParams.setSocketBufferSize(params, BUFFER_SIZE);
		// 设置是否自动处理网络重定向（302，301）
		HttpClientParams.setRedirecting(params, true);
		return new DefaultHttpClient(params);
	}

	public static MasterLogTrackTask newInstance()
	{
		return new MasterLogTrackTask();
	}

	/**
	 *
	 * @param url 地址
	 * @param postBody post数据体
	 */
	public void doRequest(final String url,final String postBody, final MasterHttpCallBack callback)
	{
		// Each call queues its own runnable with its own retry counter, so parallel requests do
		// not share attempts.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				String resultStr = null;
				//已重试次数，每个请求各自计数
				int reTry = 0;
				//重试次数
				while (null == resultStr && reTry < MAX_RETRY_TIME)
				{
					HttpClient client = getHttpClient();
					HttpPost post = new HttpPost(url);
					HttpResponse response;
					try
					{
						// The body is sent as UTF-8 with content type application/json; the reply
						// body is also decoded as UTF-8.
						StringEntity entity = new StringEntity(postBody, "utf-8");
						entity.setContentType("application/json");
						post.setEntity(entity);
						response = client.execute(post);
						int code = response.getStatusLine().getStatusCode();
						if (code == HttpStatus.SC_OK) {
							resultStr = EntityUtils.toString(response.getEntity(), "utf-8");
						}else
						{
							resultStr = null;
						}
						LogUtil.e("Dana", "task", "code:" + code + "response:" + resultStr);
					} catch (IOException e)
					{
						resultStr = null;
					}
					reTry++;
				}
				// Called exactly once per request, with null when all three attempts fail, and on
				// the pool thread, so UI work must be posted elsewhere.
				callback.onResponse(resultStr);
			}
		};
		// With five threads, a sixth request waits in the pool's queue until a thread is free.
		executor.execute(runnable);
	}
}
