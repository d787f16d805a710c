/*
 * Collects the values read from sdk.properties in a key/value map, with a game name and a debug
 * flag kept alongside it.
 */
package com.master.model;

import java.util.HashMap;
import java.util.Map;

/**
 * sdk.properties 中读出的配置；errorCode 非0表示文件缺失
 */
public class MasterSDKConfigInfo {
    private int errorCode;
    private String gameName;
    private boolean proDebug;
    /**
     * A later put with the same key replaces the earlier value.
     */
    private Map<String, String> values = new HashMap<String, String>();

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setProDebug(boolean proDebug) {
        this.proDebug = proDebug;
    }
}
