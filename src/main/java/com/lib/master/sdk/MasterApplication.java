package com.lib.master.sdk;

import com.belsanex.cn.ganga.helper.SFOnlineApplication;

/**
 * 易接
 */
public class MasterApplication extends SFOnlineApplication{
}
