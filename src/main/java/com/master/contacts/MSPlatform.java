package com.master.contacts;

/**
 * login2 指定的登录平台
 */
public enum MSPlatform {
}
