/*
 * A failed request still arrives through onResponse; onCancel is a separate path.
 */
package com.master.callback;

/**
 * 网络请求回调：response 为 null 表示请求失败
 */
public interface MasterHttpCallBack {
    void onResponse(String response);

    void onCancel();
}
