/*
 * Generic result callback; StartExample's Callback treats either method as an answer.
 */
package com.master.callback;

import com.master.model.MasterErrorInfo;

/**
 * SDK结果回调
 */
public interface MasterCallBack<T> {
    void onSuccess(T result);

    void onFailed(MasterErrorInfo errorInfo);
}
