/*
 * Builds, entirely in code, a white list of three tappable rows split by thin grey dividers. The
 * first row opens a second dialog listing each saved user-info submission, the second starts
 * account switching through the SDK's stored switch callback, and the third runs the platform quit
 * flow. Each row dismisses the menu first. The shared colours and layout params are set at the
 * start of the constructor because createTextView and createDivider read them.
 */
package com.lib.master.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.master.model.MasterSaveData;
import com.lib.master.sdk.MasterApplication;
import com.lib.master.sdk.MasterSDK;
import com.lib.master.utils.DisplayUtil;
import com.lib.master.utils.SharedPreferencesUtil;
import com.master.callback.MasterQuitCallBack;
import com.master.model.user.MasterGotUserInfo;

public class TestDialog extends AlertDialog{

    private Context context;
    private int black,gray,white;
    private ViewGroup.LayoutParams vgParams;
    private LinearLayout.LayoutParams llParams;
    private ScrollView scrollView;

    private TestDialog(final Context context, final MasterGotUserInfo masterGotUserInfo) {
        super(context);
        this.context = context;
        // Row height comes from DisplayUtil.dip2px(context, 45); createTextView gives every row
        // these params, so they must exist before the first row is made.
        vgParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(context,45));
        llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView = new ScrollView(context);
        // Colours are read once: black for row text, gray for dividers, white for the list
        // background and the record text.
        black = context.getResources().getColor(android.R.color.black);
        gray = context.getResources().getColor(android.R.color.darker_gray);
        white = context.getResources().getColor(android.R.color.white);

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(white);
        ll.setLayoutParams(llParams);

        TextView tv_record = createTextView();
        tv_record.setText("测试记录");
        tv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes before the record dialog opens, so the two are not shown at
                // once.
                dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                TextView textView = new TextView(context);
                // The record text goes into the shared scrollView field, which becomes the new
                // dialog's view.
                scrollView.addView(textView);
                textView.setTextColor(white);
                textView.setPadding(30, 20, 0, 10);
                textView.setTextSize(11);
                StringBuilder builder1 = new StringBuilder();
                // Records sit under one-based keys: with MasterApplication.count 3 it reads
                // submitUserInfo1, submitUserInfo2 and submitUserInfo3; a count of 0 gives an
                // empty list.
                for (int i = 0; i < MasterApplication.count; i++) {
                    MasterSaveData data = SharedPreferencesUtil.getSaveData(context, "submitUserInfo"+(i+1));
                    builder1.append("接口:" + data.getMethod()).append("\n");
                    builder1.append("调用次数:" + "第"+(i+1)+"次").append("\n");
                    // isScreen true is shown as landscape and false as portrait; isDebug likewise
                    // picks the test or production environment label.
                    if (data.isScreen()) {
                        builder1.append("屏幕状态：横屏").append("\n");
                    } else {
                        builder1.append("屏幕状态：竖屏").append("\n");
                    }
                    if (data.isDebug()) {
                        builder1.append("当前环境：测试环境").append("\n");
                    } else {
                        builder1.append("当前环境：正式环境").append("\n");
                    }
                    builder1.append("zoneName:" + data.getZoneName()).append("\n");
                    builder1.append("profession:" + data.getProfession()).append("\n");
                    builder1.append("action:" + data.getAction()).append("\n");
                    builder1.append("friend:" + data.getFriend()).append("\n");
                    builder1.append("gameLevel:" + data.getGameLevel()).append("\n");
                    builder1.append("gender:" + data.getGender()).append("\n");
                    builder1.append("guildName:" + data.getGuildName()).append("\n");
                    builder1.append("guildTitleName:" + data.getGuildTitleName()).append("\n");
                    builder1.append("roleId:" + data.getRoleId()).append("\n");
                    builder1.append("roleName:" + data.getRoleName()).append("\n");
                    builder1.append("userId:" + data.getUserId()).append("\n");
                    builder1.append("vipLevel:" + data.getVipLevel()).append("\n");
                    builder1.append("guildId:" + data.getGuildId()).append("\n");
                    builder1.append("guildTitleId:" + data.getGuildTitleId()).append("\n");
                    builder1.append("professionId:" + data.getProfessionId()).append("\n");
                    builder1.append("roleCTime:" + data.getRoleCTime()).append("\n");
                    builder1.append("zoneId:" + data.getZoneId()).append("\n");
                    builder1.append("------------------------------------------------------------------------").append("\n");
                }
                textView.setText(builder1);
                builder.setView(scrollView);
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        View divider1 = createDivider();
        TextView tv_switch = createTextView();
        tv_switch.setText("切换账号");
        tv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Switching needs the callback the game registered earlier, which is handed back
                // to setFloatViewSwitchAccountListener; without it a toast asks the game to call
                // that interface.
                if (MasterSDK.getInstance().switchCallback != null){
                    MasterSDK.getInstance().setFloatViewSwitchAccountListener(context,MasterSDK.getInstance().switchCallback);
                }else{
                    Toast.makeText(context,"请调用setFloatViewSwitchAccountListener接口",Toast.LENGTH_LONG).show();
                }
            }
        });
        View divider2 = createDivider();
        TextView tv_quit = createTextView();
        tv_quit.setText("退出账号");
        tv_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                // The platform quit flow runs only when the platform has its own quit UI;
                // otherwise the toast tells the game to use its own exit UI.
                if (MasterSDK.getInstance().hadPlatformQuitUI()) {
                    MasterSDK.getInstance().quit(context, new MasterQuitCallBack() {
                        @Override
                        public void quit() {
                            // On a confirmed quit the SDK is destroyed before System.exit(0) ends
                            // the whole process; cancel does nothing and the menu stays closed.
                            MasterSDK.getInstance().destroySDK(context);
                            System.exit(0);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }else{
                    Toast.makeText(context,"使用游戏退出UI",Toast.LENGTH_LONG).show();
                }
            }
        });

        // The order of addView calls fixes the on-screen order: record, divider, switch, divider,
        // quit.
        ll.addView(tv_record);
        ll.addView(divider1);
        ll.addView(tv_switch);
        ll.addView(divider2);
        ll.addView(tv_quit);

        setView(ll);
        // Cancelable, so back or an outside tap closes the menu without choosing a row.
        setCancelable(true);
    }

    /**
     * Factory over the private constructor, in the same style as PayDialog.createPayDialog.
     */
    public static TestDialog createDialog(Context context, MasterGotUserInfo masterGotUserInfo){
        return new TestDialog(context,masterGotUserInfo);
    }

    /**
     * Every row shares vgParams, so all rows have the same fixed height, with text vertically
     * centred and a 20px left inset.
     */
    private TextView createTextView() {
        TextView textView = new TextView(context);
        textView.setLayoutParams(vgParams);
        textView.setTextColor(black);
        textView.setPadding(20, 0, 0, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    /**
     * Full-width grey line whose height comes from DisplayUtil.dip2px(context, 1).
     */
    private View createDivider() {
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 1)));
        view.setBackgroundColor(gray);
        return view;
    }

    /**
     * Chaining variant of setOnDismissListener that returns this.
     */
    public TestDialog setOnDismissListener2(OnDismissListener dismissListener){
        super.setOnDismissListener(dismissListener);
        return this;
    }
}
