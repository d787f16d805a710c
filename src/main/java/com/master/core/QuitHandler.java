/*
 * Asks the player to confirm quitting in a two-button alert and passes the choice on: the positive
 * button calls quit and the negative button calls cancel.
 */
package com.master.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.master.callback.MasterQuitCallBack;

/**
 * 默认退出流程：确认对话框
 */
public final class QuitHandler {

    public static void quit(Context context, final MasterQuitCallBack callBack) {
        // No cancel listener is set, so closing the alert with back reports neither quit nor
        // cancel.
        new AlertDialog.Builder(context)
                .setTitle("确认退出游戏？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a null callback, both buttons only close the alert.
                        if (callBack != null) callBack.quit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) callBack.cancel();
                    }
                }).show();
    }
}
