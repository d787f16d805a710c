/*
 * Sends an activation request built from the given info to the activation URL and reduces the JSON
 * reply to a plain success or failure on the callback, passing null in both cases; a cancel from
 * the HTTP layer produces no callback at all.
 */
package com.master.task;

import com.master.callback.MasterCallBack;
import com.master.callback.MasterHttpCallBack;
import com.master.model.MasterActivationInfo;
import com.master.net.HttpPostTask;
import com.master.net.ServerUrls;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MasterActivationTask
{

	private HttpPostTask task;

	public static MasterActivationTask newInstance()
	{
		return new MasterActivationTask();
	}

	public void doRequest(MasterActivationInfo activationInfo, final MasterCallBack<MasterActivationInfo> callback)
	{
		ArrayList<NameValuePair> list = activationInfo.build();
		// A new request object is created on every call and kept in the field, so only the latest
		// request is reachable from this instance.
		task = HttpPostTask.create();
		task.send(ServerUrls.getActivationUrl(), list, new MasterHttpCallBack()
		{
			@Override
			public final void onResponse(String response)
			{
				if (response != null)
				{
					try
					{
						// Only a status field equal to "success", ignoring case, counts as
						// success; a reply without a status field throws and lands in the failure
						// branch below.
						if ("success".equalsIgnoreCase(new JSONObject(response).getString("status")))
						{
							callback.onSuccess(null);
						} else
						{
							callback.onFailed(null);
						}
					} catch (JSONException e)
					{
						callback.onFailed(null);
					}
				} else
				{
					callback.onFailed(null);
				}
			}

			@Override
			public final void onCancel()
			{
			}
		});
	}
}
