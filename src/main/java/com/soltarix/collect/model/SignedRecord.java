/*
 * Extends CollectRecord to produce a signed JSON record. The constructor attaches extension data,
 * loads the bundle fields, and stores the unsigned JSON once. buildSignedJson re-parses that JSON
 * and concatenates selected fields with the snapshot's sign key. It then adds the MD5 hex digest
 * of that string as "signature" and returns the result, or "" on any failure.
 */
package com.soltarix.collect.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.soltarix.collect.constant.AppgameCollectAction;
import com.soltarix.collect.constant.AppgameCollectKEY;
import com.soltarix.collect.util.SdkLog;
import com.soltarix.collect.util.Signer;

import java.io.Serializable;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignedRecord extends CollectRecord implements Serializable {
    private String json;
    /**
     * Holds the DeviceSnapshot, whose getSignKey supplies the signature suffix.
     */
    private DeviceSnapshot deviceSnapshot;

    public SignedRecord(Context context, AppgameCollectAction action, Bundle data, DeviceInfo deviceInfo, DeviceSnapshot deviceSnapshot, AppgameCollectSDKConfig sdkConfig) {
        super(deviceInfo, deviceSnapshot, action, sdkConfig);
        this.deviceSnapshot = deviceSnapshot;
        AppgameCollectExtraDataMap extraDataMap;
        try {
            // If the key is absent, get returns null, the cast succeeds, and no ExData is set. A
            // value of any other type throws ClassCastException and goes to the fallback.
            extraDataMap = (AppgameCollectExtraDataMap) data.get(AppgameCollectKEY.EXDATA);
        } catch (Exception e) {
            // 扩展字段不是map时按旧版本字符串处理
            String extraData = data.getString(AppgameCollectKEY.EXDATA);
            JSONObject exData = new JSONObject();
            try {
                exData.put("old_version", extraData);
            } catch (JSONException ex) {
            }
            setExData(exData);
            extraDataMap = null;
        }
        // A non-null map object with a null inner map also leaves ExData unset.
        if (extraDataMap != null && extraDataMap.getMap() != null) {
            setExData(new JSONObject(extraDataMap.getMap()));
        }

        // 导入信息
        this.loadFromBundle(context, action, data);
        this.json = this.toJsonString(action);
    }

    public final String buildSignedJson() {
        // Empty only when toJsonString hit a JSONException.
        if (TextUtils.isEmpty(this.json)) {
            return "";
        }
        JSONObject sub = null;
        try {
            sub = new JSONObject(this.json);
            // A null sign key is formatted as the text "null" in the suffix below.
            String signKey = deviceSnapshot.getSignKey();
            // 计算签名
            StringBuilder builder = new StringBuilder();
            builder.append("");
            // Example: with appkey "k", appver "1", method "launch", sdkver "2.0.1", timestamp
            // "100" and the other keys absent, the input is "k1---------launch2.0.1100@" followed
            // by the signKey and "-analytics-game-hbase". idfa is never emitted, so it is always
            // "-".
            builder.append(sub.opt("appkey") != null ? sub.getString("appkey") : "-");
            builder.append(sub.opt("appver") != null ? sub.getString("appver") : "-");
            builder.append(sub.opt("channel") != null ? sub.getString("channel") : "-");
            builder.append(sub.opt("os") != null ? sub.getString("os").toLowerCase() : "-");
            builder.append(sub.opt("osver") != null ? sub.getString("osver") : "-");
            builder.append(sub.opt("idfa") != null ? sub.getString("idfa") : "-");
            builder.append(sub.opt("device") != null ? sub.getString("device") : "-");
            builder.append(sub.opt("serial") != null ? sub.getString("serial") : "-");
            builder.append(sub.opt("server") != null ? sub.getString("server") : "-");
            builder.append(sub.opt("account") != null ? sub.getString("account") : "-");
            builder.append(sub.opt("uid") != null ? sub.getString("uid") : "-");
            builder.append(sub.opt("method") != null ? sub.getString("method") : "-");
            builder.append(sub.opt("sdkver") != null ? sub.getString("sdkver") : "-");
            // getLong parses the string timestamp, so "100" becomes 100. A non-numeric value
            // throws and the method returns "".
            builder.append(sub.opt("timestamp") != null ? sub.getLong("timestamp") : 0);
            builder.append(String.format("@%s-analytics-game-hbase", signKey));
            // getBytes uses the default charset, which on Android is UTF-8.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Replaces any existing signature with the 32-character lowercase hex form of the
            // 16-byte digest.
            sub.put("signature", Signer.toHex(digest.digest(builder.toString().getBytes())));

            SdkLog.debug("--------------------------buildSubData--------------------------");
            SdkLog.debug(sub.toString());
            return sub.toString();
        } catch (Exception e) {
            // Covers JSON parse errors, a missing MD5 provider and unparsable timestamps alike.
            return "";
        }
    }
}
