/*
 * Shows the pay parameters last saved under the "doPayBySDK" key as a scrolling block of white
 * text, followed by fixed notes on the amount and product name rules, in a dialog that back or an
 * outside touch cannot close. Its single confirm button hands control to the PayDialogCallBack.
 * createPayDialog and setOnDismissListener2 let callers create and configure it in one chain.
 */
package com.lib.master.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lib.master.callback.PayDialogCallBack;
import com.lib.master.model.MasterCpPayData;
import com.lib.master.utils.SavePayDataUtil;

public class PayDialog extends AlertDialog{
    private Context context;
    private  LinearLayout.LayoutParams llParams;
    private int white;
    private ScrollView scrollView;

    /**
     * Private, so instances come only through createPayDialog; all content is built here once.
     */
    private PayDialog(final Context context, final PayDialogCallBack payDialogCallBack) {
        super(context);
        this.context = context;
        white = context.getResources().getColor(android.R.color.white);

        TextView textView = new TextView(context);
        scrollView = new ScrollView(context);
        scrollView.addView(textView);
        setView(scrollView);
        textView.setTextColor(white);
        textView.setPadding(30, 20, 0, 10);
        textView.setTextSize(11);
        StringBuilder builder = new StringBuilder();
        // The record is read at construction, so the dialog shows the data as of creation; a null
        // result would make the getters below fail.
        MasterCpPayData data = SavePayDataUtil.getPayData(context, "doPayBySDK");
        builder.append("接口: " + data.getMethod()).append("\n");
        builder.append("调用次数: " + data.getCount() + "次").append("\n");
        builder.append("zoneName: " + data.getZoneName()).append("\n");
        builder.append("amount: " + data.getAmount()).append("\n");
        builder.append("productNameNoCount: " + data.getProductNameNoCount()).append("\n");
        builder.append("count: " + data.getProductCount()).append("\n");
        builder.append("appName: " + data.getAppName()).append("\n");
        builder.append("gameLevel: " + data.getGameLevel()).append("\n");
        builder.append("balance:" + data.getBalance()).append("\n");
        builder.append("developerUrl: " + data.getDeveloperUrl()).append("\n");
        builder.append("productId: " + data.getProductId()).append("\n");
        builder.append("productName: " + data.getProductName()).append("\n");
        builder.append("roleName: " + data.getRoleName()).append("\n");
        builder.append("userId: " + data.getUserId()).append("\n");
        builder.append("vipLevel: " + data.getVipLevel()).append("\n");
        builder.append("tradeId: " + data.getTradeId()).append("\n");
        builder.append("terminalId: " + data.getTerminalId()).append("\n");
        builder.append("zoneId: " + data.getZoneId()).append("\n");
        builder.append("ratio: " + data.getRatio()).append("\n");
        builder.append("gameLevel: " + data.getGameLevel()).append("\n");
        builder.append("extra: " + data.getExtraData()).append("\n");
        builder.append("-----------------------------------------------------------").append("\n");
        // Fixed guidance: amount at least one yuan, none of the listed special characters in
        // productName, and productNameNoCount with count as the split form, e.g. 60钻石 becomes 钻石
        // and 60.
        builder.append("支付传参注意：amount最低一元,productName该字段中不能包含特殊字符,包括# \" & / ? $ ^ *:) \\ < > | , = 回车 换行\n如：60钻石").append("\n");
        builder.append("productNameNoCount该字段中不能包含特殊字符,包括# \" & / ? $ ^ *:) \\ < > | , = 回车 换行\n如：productName=60钻石\n即：productNameNoCount=钻石\ncount=60");
        textView.setText(builder);

        // With cancelling off, the confirm button is the only way out.
        setCancelable(false);
        setButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only onSure is called here; AlertDialog's default button handling closes the
                // dialog.
                payDialogCallBack.onSure();
            }
        });
    }

    public static PayDialog createPayDialog(Context context, PayDialogCallBack payDialogCallBack){
        return new PayDialog(context,payDialogCallBack);
    }

    /**
     * Same as setOnDismissListener but returns this, so it can be chained after createPayDialog.
     */
    public PayDialog setOnDismissListener2(OnDismissListener dismissListener){
        super.setOnDismissListener(dismissListener);
        return this;
    }
}
