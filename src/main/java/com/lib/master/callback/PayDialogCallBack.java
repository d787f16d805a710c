/*
 * Single-method callback that a payment dialog invokes when the user confirms.
 */
package com.lib.master.callback;

/**
 * 支付UI回调
 */
public interface PayDialogCallBack {
	void onSure();
}
