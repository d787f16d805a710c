/*
 * Callers pass the ordinal, so positions 0, 1 and 2 map to CREATE_ROLE, LEVEL_UP and ENTER_SERVER.
 */
package com.master.contacts;

/**
 * 提交角色信息的时机；Unity 以下标传入，顺序不可改
 */
public enum MasterGameAction {
    CREATE_ROLE, LEVEL_UP, ENTER_SERVER
}
