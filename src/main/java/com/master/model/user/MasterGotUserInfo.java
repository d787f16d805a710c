/*
 * Mutable holder for an access token and a refresh token with their expiry values, a status and
 * message, and account profile fields such as name, email, mobile and avatar. It adds these to
 * whatever the base class holds. Fields are filled one at a time through setters and read back
 * through getters. No method validates or derives anything, so any field that is never set stays
 * null, 0 or false. toString dumps most of the fields as newline-separated key:value lines.
 */
package com.master.model.user;

import java.io.Serializable;

public class MasterGotUserInfo extends MasterBaseUserInfo implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable across builds as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String accessToken;

    private String avatar;
    private String email;
    /**
     * expires and expiresIn, and their two refresh-token counterparts, are stored exactly as
     * given. Nothing here converts between them or checks that they agree.
     */
    private long expires;
    private long expiresIn;
    private String extraInfo;
    private String id;
    /**
     * Accessed as isNewUser()/setNewUser(), following the JavaBeans naming rule for booleans. A
     * reflection-based mapper therefore sees this property as newUser, not isNewUser.
     */
    private boolean isNewUser;
    private String mobile;
    private String msg;
    private String nickName;
    private String passportId;
    private String platformId;
    private String refreshToken;
    private long refreshTokenExpires;
    private long refreshTokenExpiresIn;
    private String status;
    private String tokenType;
    private String userName;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public long getExpires() {
        return expires;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMsg() {
        return msg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassportId() {
        return passportId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getRefreshTokenExpires() {
        return refreshTokenExpires;
    }

    public long getRefreshTokenExpiresIn() {
        return refreshTokenExpiresIn;
    }

    public String getStatus() {
        return status;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Sets the isNewUser flag. The name drops the "is" prefix so that it pairs with the
     * isNewUser() getter.
     */
    public void setNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setRefreshTokenExpires(long refreshTokenExpires) {
        this.refreshTokenExpires = refreshTokenExpires;
    }

    public void setRefreshTokenExpiresIn(long refreshTokenExpiresIn) {
        this.refreshTokenExpiresIn = refreshTokenExpiresIn;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Prints one key:value pair per line, and every line ends in a newline, including the last.
     * isNewUser, platformId and any field of the base class are left out. Token values are printed
     * in full, and null fields appear as the text null.
     */
    @Override
    public String toString() {
        return "status:" + status + "\n" +
                "msg:" + msg + "\n" +
                "accessToken:" + accessToken + "\n" +
                "tokenType:" + tokenType + "\n" +
                "expires:" + expires + "\n" +
                "expiresIn:" + expiresIn + "\n" +
                "refreshToken:" + refreshToken + "\n" +
                "refreshTokenExpires:" + refreshTokenExpires + "\n" +
                "refreshTokenExpiresIn:" + refreshTokenExpiresIn + "\n" +
                "id:" + id + "\n" +
                "passportId:" + passportId + "\n" +
                "userName:" + userName + "\n" +
                "email:" + email + "\n" +
                "mobile:" + mobile + "\n" +
                "avatar:" + avatar + "\n" +
                "nickName:" + nickName + "\n" +
                "extraInfo:" + extraInfo + "\n";
    }

}
