/*
 * Pairs an error code with a message, both fixed by the constructor, for the onFailed callbacks
 * that receive it.
 */
package com.master.model;

/**
 * 错误信息：错误码与提示
 */
public class MasterErrorInfo {
    private int errorCode;
    private String errorMsg;

    public MasterErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
