/*
 * Holds only a user id; being Serializable lets it ride in an Intent or Bundle extra.
 */
package com.master.model.user;

import java.io.Serializable;

/**
 * 用户信息基类
 */
public class MasterBaseUserInfo implements Serializable {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
