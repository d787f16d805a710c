/*
 * Collects a bank card number, ID number, name and phone for a card payment, then runs a two-step
 * server exchange. The first step is a pay request built from the form, the caller's order details
 * and the stored token; the second is a confirm call keyed by the trade id that the request
 * returns. Between the two it may show an SMS code step, which replaces the card layout with the
 * code layout, depending on the response's smsConfirm flag; debug config skips that step. Paths
 * that finish the activity also report through the static callback set by getPayIntent: a Bundle
 * with the trade id on success, or an error info on failure or cancel.
 */
package com.lib.master.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.master.model.MasterCardPayInfo;
import com.lib.master.model.MasterPayEnterInfo;
import com.lib.master.model.MasterPayRequestResponseInfo;
import com.lib.master.sdk.MasterApplication;
import com.lib.master.sdk.MasterSDK;
import com.lib.master.utils.JsonParseUtils;
import com.lib.master.utils.MasterPayEnterTask;
import com.lib.master.utils.MasterPayRequestTask;
import com.lib.master.utils.MasterSharedUtils;
import com.lib.master.utils.ResUtils;
import com.master.callback.MasterCallBack;
import com.master.model.MasterErrorInfo;
import com.master.model.pay.MasterCpPayInfo;
import com.master.utils.LogUtil;

/**
 * 显示支付的方式界面,这里只有银行卡支付
 */
public class MasterPayActivity extends MasterBaseActivity implements View.OnClickListener{

    /**
     * Static so getPayIntent can hand it over before the activity exists; it is shared by all
     * instances, so a later getPayIntent call replaces the callback for any screen still open.
     */
    private static MasterCallBack<Bundle> masterPayCallBack;
    private EditText etBankCard;//银行卡号
    private EditText etIdCard;//身份证号
    private EditText etName;//名字
    private EditText etPhone;//手机号
    private Button btnEnter;//确认
    private Button btnCancel;//取消
    private TextView tvPayInfo;//显示充值的详情信息
    private EditText etCode;//验证码
    private Button btnCodeEnter;//确认验证
    private Button btnCodeCancel;
    private LinearLayout llCard;//银行卡相关布局
    private LinearLayout llCode;//验证码布局
    private TextView tv_pay_title;
    private TextView tv_pay_card_info;
    private TextView tv_pay_card_num;
    private TextView tv_pay_id_num;
    private TextView tv_pay_name;
    private TextView tv_pay_phone;
    private TextView tv_phone_code;

    private MasterCpPayInfo masterPayInfo;//充值详情信息
    /**
     * Set from the pay-request response in payRequest; the SMS confirm button sends it, so that
     * button only carries a meaningful id after a successful request.
     */
    private String tradeId;//订单id,用于确认支付

    //传入支付详细信息 和 支付结果的回调
    public static Intent getPayIntent(Context context, MasterCpPayInfo payInfo, MasterCallBack<Bundle> payCallBack){
        // The callback cannot travel in the Intent, so it is parked in the static field; the pay
        // info goes as a Serializable extra under "payInfo", which onCreateByBase reads back.
        MasterPayActivity.masterPayCallBack = payCallBack;
        Intent intent = new Intent(context,MasterPayActivity.class);
        intent.putExtra("payInfo",payInfo);
        return intent;
    }

    @Override
    void onCreateByBase(Bundle savedInstanceState) {
        // Assumes the Intent came from getPayIntent; without an extras bundle getExtras() returns
        // null and this line throws.
        masterPayInfo = (MasterCpPayInfo) getIntent().getExtras().getSerializable("payInfo");
        // Orientation follows the SDK config and is requested before the content view is set.
        if (MasterSDK.getInstance().getMasterConfig().isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // layoutId is a field initializer, so it is already resolved here; initializers run during
        // construction, before onCreate.
        setContentView(ResUtils.getContentView(this,layoutId));
    }

    /**
     * Resolved by resource name at runtime through masterResInfo, as are all view and string ids
     * below.
     */
    int layoutId = MasterApplication.masterResInfo.getLayoutId("master_ui_pay");
    @Override
    void initViews() {
        // Each view id is looked up by name; a name missing from the master_ui_pay layout gives a
        // null view and the later setText or listener calls on it fail.
        etBankCard = (EditText) findViewById(MasterApplication.masterResInfo.getId("et_master_bank"));
        etIdCard = (EditText) findViewById(MasterApplication.masterResInfo.getId("et_master_id"));
        etName = (EditText) findViewById(MasterApplication.masterResInfo.getId("et_master_name"));
        etPhone = (EditText) findViewById(MasterApplication.masterResInfo.getId("et_master_phone"));
        btnEnter = (Button) findViewById(MasterApplication.masterResInfo.getId("btn_master_enter"));
        btnCancel = (Button) findViewById(MasterApplication.masterResInfo.getId("btn_master_cancel"));
        tvPayInfo = (TextView) findViewById(MasterApplication.masterResInfo.getId("tv_master_pay_info"));
        etCode = (EditText) findViewById(MasterApplication.masterResInfo.getId("et_master_code"));
        btnCodeEnter = (Button) findViewById(MasterApplication.masterResInfo.getId("btn_master_code_enter"));
        btnCodeCancel = (Button) findViewById(MasterApplication.masterResInfo.getId("btn_master_code_cancel"));
        llCard = (LinearLayout) findViewById(MasterApplication.masterResInfo.getId("ll_master_card"));
        llCode = (LinearLayout) findViewById(MasterApplication.masterResInfo.getId("ll_master_code"));
        tv_pay_title = (TextView) findViewById(MasterApplication.masterResInfo.getId("tv_pay_title"));
        tv_pay_card_info = (TextView) findViewById(MasterApplication.masterResInfo.getId("tv_pay_card_info"));
        tv_pay_card_num = (TextView) findViewById(MasterApplication.masterResInfo.getId("tv_pay_card_num"));
        tv_pay_id_num = (TextView) findViewById(MasterApplication.masterResInfo.getId("tv_pay_id_num"));
        tv_pay_name = (TextView) findViewById(MasterApplication.masterResInfo.getId("tv_pay_name"));
        tv_pay_phone = (TextView) findViewById(MasterApplication.masterResInfo.getId("tv_pay_phone"));
        tv_phone_code = (TextView) findViewById(MasterApplication.masterResInfo.getId("tv_phone_code"));

        // Labels and button captions come from string resources looked up by name; both confirm
        // buttons share master_enter and both cancel buttons share master_cancel.
        tv_pay_title.setText(ResUtils.getString(MasterPayActivity.this,MasterApplication.masterResInfo.getStringId("master_pay_verify_info")));
        tv_pay_card_info.setText(ResUtils.getString(MasterPayActivity.this,MasterApplication.masterResInfo.getStringId("master_pay_perfect_card_info")));
        tv_pay_card_num.setText(ResUtils.getString(MasterPayActivity.this,MasterApplication.masterResInfo.getStringId("master_pay_card_number")));
        tv_pay_id_num.setText(ResUtils.getString(MasterPayActivity.this,MasterApplication.masterResInfo.getStringId("master_pay_id")));
        tv_pay_name.setText(ResUtils.getString(MasterPayActivity.this,MasterApplication.masterResInfo.getStringId("master_pay_name")));
        tv_pay_phone.setText(ResUtils.getString(MasterPayActivity.this,MasterApplication.masterResInfo.getStringId("master_pay_phone")));
        tv_phone_code.setText(ResUtils.getString(MasterPayActivity.this,MasterApplication.masterResInfo.getStringId("master_pay_code")));

        btnEnter.setText(ResUtils.getString(MasterPayActivity.this,MasterApplication.masterResInfo.getStringId("master_enter")));
        btnCancel.setText(ResUtils.getString(MasterPayActivity.this,MasterApplication.masterResInfo.getStringId("master_cancel")));
        btnCodeEnter.setText(ResUtils.getString(MasterPayActivity.this,MasterApplication.masterResInfo.getStringId("master_enter")));
        btnCodeCancel.setText(ResUtils.getString(MasterPayActivity.this,MasterApplication.masterResInfo.getStringId("master_cancel")));

        // Summary from the caller's pay info, e.g. amount 6 shows as "金额:6元"; getCpUserInfo() must
        // be non-null to read the role name.
        tvPayInfo.setText("金额:"+masterPayInfo.getAmount()+"元\n充值道具:"+masterPayInfo.getProductName()+"\n充值游戏:"+masterPayInfo.getAppName() +"\n充值角色:"+masterPayInfo.getCpUserInfo().getRoleName());
        // In debug config the four card fields are prefilled, so the form passes payRequest's
        // non-empty check without typing.
        if (MasterSDK.getInstance().masterConfig.isDebug()){
            etBankCard.setText("6228480000000001");
            etIdCard.setText("123456789012345678");
            etName.setText("测试人员");
            etPhone.setText("13800138000");
        }

    }

    @Override
    void operate() {

    }

    @Override
    void setMyListener() {
        // All four buttons share this activity as listener; onClick tells them apart by view id.
        btnEnter.setOnClickListener(this);//确认
        btnCancel.setOnClickListener(this);//取消
        btnCodeEnter.setOnClickListener(this);//确认验证
        btnCodeCancel.setOnClickListener(this);//取消
    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == btnEnter.getId()){
            payRequest();
        }else if (v.getId() == btnCancel.getId()){
            // Both cancel buttons finish first and then report the same cancel error, and only
            // when a callback was set.
            finish();
            if (masterPayCallBack != null){
                masterPayCallBack.onFailed(new MasterErrorInfo(-100200,"支付取消"));
            }
        }else if (v.getId() == btnCodeEnter.getId()){
            // The code is trimmed, so input of only spaces counts as empty and gets a toast
            // instead of a confirm call.
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)){
                Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
            }else {
                // Sends the tradeId saved from the pay-request response, not the caller's original
                // trade id.
                enterPay(tradeId,code);
            }
        }else if (v.getId() == btnCodeCancel.getId()){
            finish();
            if (masterPayCallBack != null){
                masterPayCallBack.onFailed(new MasterErrorInfo(-100200,"支付取消"));
            }
        }
    }

    /**
     * 请求充值
     */
    private void payRequest(){
        String bank = etBankCard.getText().toString().trim();//银行卡号
        String id = etIdCard.getText().toString().trim();//身份证号
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // Only emptiness after trimming is checked here; the card, ID and phone formats are not
        // checked.
        if (TextUtils.isEmpty(bank) || TextUtils.isEmpty(id) || TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)){
            Toast.makeText(this,"请完善信息",Toast.LENGTH_SHORT).show();
        }else {
            // Merges the form fields with order details from the caller's pay info and the stored
            // access token; the coupon code is sent as an empty string.
            MasterCardPayInfo masterCardPayInfo = new MasterCardPayInfo();
            masterCardPayInfo.setAccessToken(MasterSharedUtils.getInstance(this).getToken());
            masterCardPayInfo.setTradeId(masterPayInfo.getTradeId());
            masterCardPayInfo.setDeveloperUrl(masterPayInfo.getDeveloperUrl());
            masterCardPayInfo.setCouponCode("");
            masterCardPayInfo.setCardNo(bank);
            masterCardPayInfo.setIdCard(id);
            masterCardPayInfo.setOwner(name);
            masterCardPayInfo.setPhone(phone);
            masterCardPayInfo.setAmount(masterPayInfo.getAmount());
            masterCardPayInfo.setProductName(masterPayInfo.getProductName());
            masterCardPayInfo.setZoneId(masterPayInfo.getZoneId());
            masterCardPayInfo.setTerminalId(masterPayInfo.getTerminalId());
            // The caller's private info travels as the extra data.
            masterCardPayInfo.setExtraData(masterPayInfo.getPrivateInfo());
            new MasterPayRequestTask(MasterPayActivity.this,masterCardPayInfo).payRequest(new MasterCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtil.d("tag","储蓄卡支付请求:"+s);
                    if (TextUtils.isEmpty(s)){
                        Toast.makeText(MasterPayActivity.this,"生成支付信息失败",Toast.LENGTH_SHORT).show();
                    }else {
                        LogUtil.d("获取支付信息详情："+s);
                        // The parsed tradeId replaces the field value and is the one both the
                        // direct confirm and the SMS step use.
                        MasterPayRequestResponseInfo infoResponse = JsonParseUtils.parsePayRequest(s);
                        tradeId = infoResponse.getTradeId();
                        // Debug config skips the SMS decision and confirms at once with an empty
                        // code.
                        if (MasterSDK.getInstance().masterConfig.isDebug()){
                            enterPay(tradeId,"");
                        }else{
                            // smsConfirm "1" switches to the code layout and waits for
                            // btnCodeEnter; "0" confirms immediately; any other value, or null,
                            // leaves the card form shown and sends nothing more.
                            if ("1".equalsIgnoreCase(infoResponse.getSmsConfirm())) {//1是需要验证
                                showSmsCodeEdit();
                            } else if ("0".equalsIgnoreCase(infoResponse.getSmsConfirm())) {
                                enterPay(tradeId, "");
                            }
                        }

                    }
                }

                @Override
                public void onFailed(MasterErrorInfo masterErrorInfo) {
                    // A failed request closes the screen and reports the failure.
                    finish();
                    if (masterPayCallBack != null){
                        masterPayCallBack.onFailed(masterErrorInfo);
                    }
                }
            });
        }
    }

    /**
     * 验证码输入框显示
     */
    private void showSmsCodeEdit(){
        // Hides the card layout with GONE so it stops taking space and shows the code layout; the
        // toast only reports the SMS, nothing here sends it.
        Toast.makeText(this,"已发送验证码到您的手机",Toast.LENGTH_SHORT).show();
        llCard.setVisibility(View.GONE);
        llCode.setVisibility(View.VISIBLE);
    }

    /**
     * 确认支付
     * @param tradeId
     * @param smsCode
     */
    private void enterPay(String tradeId,String smsCode){
        // Second step: sends the saved token, the trade id and the SMS code (empty when no code
        // step ran), then maps the response onto the caller's callback.
        new MasterPayEnterTask(this, MasterSharedUtils.getInstance(this).getToken(), tradeId, smsCode).pay(new MasterCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("tag","确认支付:"+s);
                // An empty response is reported as a failure with its own fixed code and message.
                if (TextUtils.isEmpty(s)){
                    finish();
                    masterPayCallBack.onFailed(new MasterErrorInfo(123456,"response is null"));
                }else {
                    LogUtil.d("开始确认支付");
                    MasterPayEnterInfo info = JsonParseUtils.parsePayEnter(s);
                    // Error code "0" means success, and only the response's trade id is passed
                    // back, in a Bundle under "key_trade_id".
                    if ("0".equalsIgnoreCase(info.getErrorCode())){
                        Bundle bundle = new Bundle();
                        bundle.putString("key_trade_id",info.getTradeId());
                        finish();
                        masterPayCallBack.onSuccess(bundle);
                    }else {
                        finish();
                        // Any other code is passed through as the error with the server's message,
                        // converted by Integer.valueOf, e.g. "1002" becomes 1002.
                        masterPayCallBack.onFailed(new MasterErrorInfo(Integer.valueOf(info.getErrorCode()),info.getErrorMsg()));
                    }
                }
            }

            @Override
            public void onFailed(MasterErrorInfo masterErrorInfo) {
                // A task failure ends the screen and forwards the task's error unchanged.
                finish();
                if (masterPayCallBack != null){
                    masterPayCallBack.onFailed(masterErrorInfo);
                }
            }
        });
    }
}
