/*
 * Turns the JSON text of a login or token-refresh reply into a MasterGotUserInfo by copying each
 * known key into the matching setter.
 */
package com.master.core;

import android.text.TextUtils;

import com.master.model.user.MasterGotUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析登录与刷新token的应答；每个字段都可缺省
 */
public final class UserInfoParser {

    /**
     * An empty or null response, or one that is not a JSON object, throws JSONException.
     */
    public static MasterGotUserInfo parse(String json) throws JSONException {
        // Null and empty text both fail here with the message "empty response", before any parsing
        // is tried.
        if (TextUtils.isEmpty(json)) {
            throw new JSONException("empty response");
        }
        JSONObject object = new JSONObject(json);
        MasterGotUserInfo info = new MasterGotUserInfo();
        // The opt getters never throw on a missing key: a missing string becomes empty text, a
        // missing number 0 and a missing is_new_user false, so callers cannot tell a missing field
        // from an empty one.
        info.setStatus(object.optString("status"));
        info.setMsg(object.optString("msg"));
        info.setAccessToken(object.optString("access_token"));
        info.setTokenType(object.optString("token_type"));
        // expires and expires_in are read separately, so a reply that carries only one of them
        // leaves the other at 0.
        info.setExpires(object.optLong("expires"));
        info.setExpiresIn(object.optLong("expires_in"));
        info.setRefreshToken(object.optString("refresh_token"));
        info.setRefreshTokenExpires(object.optLong("refresh_token_expires"));
        info.setRefreshTokenExpiresIn(object.optLong("refresh_token_expires_in"));
        info.setId(object.optString("id"));
        info.setPassportId(object.optString("passport_id"));
        info.setUserName(object.optString("username"));
        info.setEmail(object.optString("email"));
        info.setMobile(object.optString("mobile"));
        info.setAvatar(object.optString("avatar"));
        info.setNickName(object.optString("nickname"));
        info.setExtraInfo(object.optString("extra_info"));
        info.setNewUser(object.optBoolean("is_new_user"));
        info.setPlatformId(object.optString("platform_id"));
        return info;
    }
}
