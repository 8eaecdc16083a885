/*
 * Shows a customer-service screen with four rows: one confirms and then directly dials a fixed
 * service number, one opens an in-app chat carrying the signed-in user's profile from UserPrefs2,
 * one opens AFQActivity, and one closes the screen. Dialing needs the CALL_PHONE runtime
 * permission. When it is missing, the confirm handler requests it with code 200, and
 * onRequestPermissionsResult then either dials or shows a dialog leading to the app's system
 * settings.
 */
package com.alderia.cn.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alderia.cn.R;
import com.alderia.cn.util.AppUtils;
import com.alderia.cn.util.ConfirmDialog;
import com.alderia.cn.util.UserPrefs2;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

public class CustomerActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate so the anonymous listeners below can use it; it is null
     * before then.
     */
    private Context context;

    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "客户服务");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "客户服务");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_customer);
        ButterKnife.bind(this);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText(getResources().getString(R.string.customer_service));
    }

    /**
     * One handler serves all four rows and tells them apart by view id; an id not listed here does
     * nothing.
     */
    @OnClick({R.id.ll_dh, R.id.ll_kf, R.id.ll_back, R.id.ll_wt})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ll_dh:
                showCallDialog();
                break;
            case R.id.ll_kf:
                showServiceChat();
                break;
            case R.id.ll_wt:
                startActivity(new Intent(context, AFQActivity.class));
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    private void showCallDialog() {
        // The permission check runs only after the user confirms, so cancelling the dialog neither
        // dials nor asks for permission.
        new ConfirmDialog().show(this, "即将拨打客服电话：400-123-4567", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String[] deniedPermission = new String[]{Manifest.permission.CALL_PHONE};
                boolean hasPermission = AppUtils.getInstance().hasPermission(context, deniedPermission[0]);
                if (hasPermission) {
                    callServiceNumber();
                } else {
                    // Below Android M, permissions are granted at install and cannot be requested
                    // at runtime, so the tap ends here with no call and no message.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                        return;
                    // Code 200 is the value onRequestPermissionsResult matches; changing one
                    // without the other leaves the result unhandled.
                    requestPermissions(deniedPermission, 200);
                }
            }
        });
    }


    private void showServiceChat() {
        String sex;
        // Maps the stored sex code to the gender label sent to the chat: 0 and 1 pick the two
        // labels, and any other value picks the third.
        switch (UserPrefs2.getSex()) {
            case 0:
                sex = "女";
                break;
            case 1:
                sex = "男";
                break;
            default:
                sex = "未设置";
                break;
        }
        HashMap<String, String> info = new HashMap<>();
        info.put("name", UserPrefs2.getName());//名字
        info.put("gender", sex);//性别
        info.put("avatar", UserPrefs2.getAvatar());//头像
        info.put("tel", UserPrefs2.getMobile());
        // The customized id ties the chat session to the user's id, turned into a string by
        // concatenation. The info map adds name, gender, avatar and phone to the visitor profile.
        Intent intent = new MQIntentBuilder(context, com.alderia.cn.activity.ConversationActivity.class)
                .setCustomizedId(UserPrefs2.getId() + "").setClientInfo(info)
                .build();
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 200:
                // An empty result array means the request ended with no answer, so neither the
                // call nor the settings dialog is shown.
                if (grantResults.length == 0) {
                    break;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callServiceNumber();
                } else {
                    String content = "你已拒绝获取拨打电话权限，为保证你能直接拨打客服电话，请开启该权限。";
                    SpannableStringBuilder style = new SpannableStringBuilder(content);
                    // The spans colour slices of the message by character index: 0 to 5 and 11 to
                    // one before the end in black, and 6 to 10 in money_bg. They depend on the
                    // exact text, so editing the message shifts what gets coloured.
                    style.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.money_bg)), 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(Color.BLACK), 11, content.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The dialog cannot be cancelled, so the user must pick a button. Both buttons
                    // finish the activity; the positive one first opens this app's details page in
                    // system settings through a package: URI.
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setCancelable(false)
                            .setTitle("权限申请")
                            .setMessage(style)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            })
                            .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Uri packageURI = Uri.parse("package:" + getPackageName());
                                    Intent settingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(settingIntent);
                                    finish();
                                }
                            })
                            .show();
                }
                break;
        }
    }

    private void callServiceNumber() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-123-4567"));
        // Rechecked here because ACTION_CALL is refused without the permission; if it is not held,
        // the method returns without any feedback.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }
}
