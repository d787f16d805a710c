/*
 * Copies the resource plugin named by Constance.RES_APK_NAME from assets into storage when the
 * application starts. It then reads the plugin's layout, string and id resource ids into the
 * static masterResInfo, so screens can look them up by name later.
 */
package com.lib.master.sdk;

import com.belsanex.cn.ganga.helper.SFOnlineApplication;
import com.lib.master.constance.Constance;
import com.lib.master.model.MasterResInfo;
import com.lib.master.utils.ResApkUtil;
import com.master.utils.LogUtil;

import java.io.IOException;

/**
 * 易接
 */
public class MasterApplication extends SFOnlineApplication{
    /** 资源插件中布局、字符串和控件的id，测试渠道界面按名字取用 */
    public static MasterResInfo masterResInfo;
    /** submitUserInfo 的记录条数 */
    public static int count;

    @Override
    public void onCreate() {
        super.onCreate();
        ResApkUtil apkUtil = new ResApkUtil(this, Constance.RES_APK_NAME);
        try {
            // A failed copy is only logged; the resource ids are still read afterwards.
            apkUtil.copyAssetsFile2Store();
        } catch (IOException e) {
            LogUtil.e("复制资源插件失败:" + e.toString());
        }
        masterResInfo = new MasterResInfo(apkUtil.getIdsFromType("layout"),
                apkUtil.getIdsFromType("string"), apkUtil.getIdsFromType("id"));
    }
}
