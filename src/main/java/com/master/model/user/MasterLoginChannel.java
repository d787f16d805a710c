/*
 * Builds the signed form parameters for a channel login request. The constructor does the work up
 * front: it turns the caller's map into JSON and then Base64, reads the app id and secret from SDK
 * configuration, stamps the current time in seconds and computes the signature from these values.
 * build() then emits them as name-value pairs. When the shared SDK device info is present, build()
 * also adds device details. The signature covers only the data, client id and timestamp, so the
 * device field can vary without changing it.
 */
package com.master.model.user;

import android.content.Context;
import android.util.Base64;

import com.master.api.MasterBaseSDK;
import com.master.core.SdkConfigLoader;
import com.master.core.crypto.HashUtil;
import com.master.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道登录，请求接口数据
 *
 */

public class MasterLoginChannel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String clientId;
    private String data;
    private Context mContext;
    private String privateId;
    private String sign;
    private String timestamp;


    public MasterLoginChannel(Context context, String privateId, Map<String, String> params) {
        this.mContext = context;
        this.privateId = privateId;
        // Order matters: data, clientId and timestamp must all be assigned before getSignByMD5
        // runs, because the signature hashes these fields. If the sign line ran earlier, the hash
        // would take the text null in their place.
        this.data = encodeParamsByBase64(params);
        this.clientId = SdkConfigLoader.getAppId(mContext);
        // Unix time in whole seconds, as text. For example, 1700000000123 ms becomes "1700000000".
        this.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        this.sign = getSignByMD5(SdkConfigLoader.getAppSecret(mContext));
        LogUtil.d("Tony", "privateId:" + this.privateId);
        LogUtil.d("Tony", "data-base64:" + this.data);
        LogUtil.d("Tony", "clientId:" + this.clientId);
        LogUtil.d("Tony", "t:" + this.timestamp);
        LogUtil.d("Tony", "sign:" + this.sign);
    }

    /**
     * Reads the static device info afresh on each build() call. It returns an empty string when
     * the device info is null or when a JSON put fails, and build() then leaves extra_data out.
     */
    private String buildExtraData() {
        String extra = "";
        if (MasterBaseSDK.deviceInfo == null) {
            return extra;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("device_id", MasterBaseSDK.deviceInfo.getDeviceId());
            json.put("sdk_version", "3.0.0");
            json.put("device", MasterBaseSDK.deviceInfo.getDevice());
            json.put("os", MasterBaseSDK.deviceInfo.getOs());
            json.put("osver", MasterBaseSDK.deviceInfo.getOsVersion());
            LogUtil.i("Tony", "login extra-data:" + json.toString());
            extra = json.toString();
        } catch (JSONException e) {

        }
        return extra;
    }

    /**
     * Computes md5(md5(data + clientId + timestamp) + key). It writes the field as well as
     * returning it. If hashing throws, the field keeps its earlier value, which is null during
     * construction.
     */
    private String getSignByMD5(String key) {
        try {
            sign = HashUtil.md5(HashUtil.md5(data + clientId + timestamp) + key);
        } catch (Exception e) {

        }
        return sign;
    }

    /**
     * A key whose put throws JSONException is left out without notice. getBytes uses the platform
     * default charset. Base64.DEFAULT inserts line breaks into long output and ends it with a
     * newline, and that exact string is both sent and signed.
     */
    private String encodeParamsByBase64(Map<String, String> params) {
        JSONObject json = new JSONObject();
        for (String key : params.keySet()) {
            try {
                json.put(key, params.get(key));
            } catch (JSONException e) {
            }
        }

        String data = json.toString();
        LogUtil.d("Tony", "login data-json:" + data);

        return new String(Base64.encode(data.getBytes(), Base64.DEFAULT));
    }

    /**
     * Parameters come in a fixed order with sign last. extra_data appears only when buildExtraData
     * returns non-empty text, and the signature does not cover it.
     */
    public ArrayList<NameValuePair> build() {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("provider_id", privateId));
        params.add(new BasicNameValuePair("data", data));
        params.add(new BasicNameValuePair("client_id", clientId));
        params.add(new BasicNameValuePair("t", timestamp));
        String extraData = buildExtraData();
        if (!"".equalsIgnoreCase(extraData)) {
            params.add(new BasicNameValuePair("extra_data", extraData));
        }
        params.add(new BasicNameValuePair("sign", sign));

        return params;
    }
}
