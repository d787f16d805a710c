/*
 * One method for each answer to a quit request.
 */
package com.master.callback;

/**
 * 退出回调
 */
public interface MasterQuitCallBack {
    void quit();

    void cancel();
}
