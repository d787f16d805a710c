/*
 * A plain holder of two flags with getters and setters, and nothing here checks or uses them.
 */
package com.master.model;

/**
 * 游戏传给SDK的配置：横竖屏与测试环境，默认竖屏、正式环境
 */
public class MasterConfig {
    private boolean landscape = false;
    private boolean debug = false;

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
