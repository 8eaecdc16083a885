/*
 * Lets a user reset a forgotten password through phone verification, reusing the registration
 * layout with the terms row hidden and the confirm button relabelled. One click handler serves
 * both buttons. The send-code button posts the phone number and starts a 90-second countdown on
 * that button only after a success answer. The confirm button checks the fields locally and then
 * calls resetPassword. Both server answers are judged by succeeded, and the countdown is cancelled
 * in onDestroy.
 */
package com.alderia.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alderia.cn.R;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.util.AppUtils;
import com.alderia.cn.util.SendCodeTimer;
import com.alderia.cn.util.ToastUtil;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

public class UpdatePasswordActivity extends BaseActivity implements
        View.OnClickListener {
    private EditText passwordEditText;// 输入的密码
    private EditText confirmPasswordEditText;// 确认的密码
    private EditText phoneEditText;// 输入的电话号码
    private EditText codeEditText;// 验证码
    /**
     * Created in onCreate and started only from a successful code request, so a failed request
     * leaves the button usable.
     */
    private SendCodeTimer countDownTimer;// 倒计时的对象


    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "修改密码");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "修改密码");
    }

    @Override
    protected void onDestroy() {
        // Stops a countdown that a code request started, so it does not keep running after the
        // screen closes.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration layout is reused, so the ids below keep their registration names.
        setContentView(R.layout.activity_register);
        TextView tv_title_bar= (TextView) findViewById(R.id.tv_title_bar);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText(getResources().getString(R.string.update_password));
        LinearLayout ll_back = (LinearLayout)findViewById(R.id.ll_back);
        ll_back.setVisibility(View.VISIBLE);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button getsure_register_code = (Button) findViewById(R.id.sendregistBtn);
        phoneEditText = (EditText) findViewById(R.id.telphoneEditText);
        codeEditText = (EditText) findViewById(R.id.registnumText);
        passwordEditText = (EditText) findViewById(R.id.psdEditText);
        confirmPasswordEditText = (EditText) findViewById(R.id.surepsdEditText);
        LinearLayout identifying_code_register = (LinearLayout) findViewById(R.id.registBtn);

        TextView updatePassword= (TextView) findViewById(R.id.updatePassword);
        updatePassword.setText(getString(R.string.sure));
        LinearLayout userServiceLayout = (LinearLayout) findViewById(R.id.userServiceLayout);
        userServiceLayout.setVisibility(View.GONE);
        // 90000 ms in 1000 ms steps gives one tick per second for 90 seconds.
        countDownTimer = new SendCodeTimer(90000, 1000, getsure_register_code);
        getsure_register_code.setOnClickListener(this);
        identifying_code_register.setOnClickListener(this);

    }

    /**
     * Posts the phone, code and new password. On success it shows a toast, opens the login screen
     * and closes this one; an error answer is only shown (by JsonCallback).
     */
    private void resetPassword(String phone,String code,String password){
        OkHttpUtils.post()
                .url("https://www.appserver.example/api/v5/users/retrieve_password.json")
                .addParams("mobile", phone)
                .addParams("verification",code)
                .addParams("password",password)
                .build()
                .execute(new JsonCallback(this) {
                    @Override
                    public void handleResponse(String response, int id) {
                        // super runs first, so JsonCallback handles the answer before the success
                        // check here.
                        super.handleResponse(response, id);
                        if (succeeded(response)) {
                            ToastUtil.showToast(UpdatePasswordActivity.this,"修改密码成功，请重新登录");
                            Intent intent = new Intent(UpdatePasswordActivity.this, LoginActivity.class);
                            startActivity(intent);
                            // finish removes this screen, so going back from the login screen does
                            // not return to the reset form.
                            finish();
                        }
                    }
                });
    }


    /** 成功的回答是 {"success": 1} */
    private static boolean succeeded(String response) {
        try {
            // getIntValue gives 0 for a missing key, so {} and {"success":0} both count as
            // failure; any exception from parsing or a null result is also treated as failure.
            return JSON.parseObject(response).getIntValue("success") == 1;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // Concatenating with "" turns each Editable into a String; all four fields are read
        // whichever button was pressed.
        String phone = "" + phoneEditText.getText();
        String code = "" + codeEditText.getText();
        String password = "" + passwordEditText.getText();
        String confirmPassword = "" + confirmPasswordEditText.getText();

        switch (v.getId()) {
            case R.id.sendregistBtn:
                // Only a non-empty phone number is sent; its format is not checked here.
                if (!TextUtils.isEmpty(phone) && !"".equals(phone)) {
                    OkHttpUtils.post()
                            .url("https://www.appserver.example/api/v5/users/password_code.json")
                            .addParams("mobile", phone)
                            .build()
                            .execute(new JsonCallback(this) {
                                @Override
                                public void handleResponse(String response, int id) {
                                    super.handleResponse(response, id);
                                    if (succeeded(response)) {
                                        countDownTimer.start();
                                    }
                                }
                            });
                } else {
                    ToastUtil.showToast(this, getString(R.string.edit_sure_phone_number));
                }
                break;
            case R.id.registBtn:
                // If any field is empty, the click ends without a message.
                if ("".equals(code) || "".equals(password) || "".equals(confirmPassword) || "".equals(phone)) {
                    return;
                }
                // Length is checked before isValidPassword, so a 5-character password gets the
                // length message, not the letters-and-digits one.
                if (password.length()<6||password.length()>20){
                    ToastUtil.showToast(this,"密码必须为6-20位");
                }else{
                    if (!AppUtils.getInstance().isValidPassword(password)) {
                        ToastUtil.showToast(this, "密码6-20位必须包含数字和字母");
                    }else if (!password.equals(confirmPassword)) {
                        ToastUtil.showToast(this, getResources().getString(R.string.second_password_not_same));
                    } else if (code.length() == 6) {
                        resetPassword(phone, code, password);
                    } else {
                        ToastUtil.showToast(this, "验证码是6位数字");
                    }

                }
                break;
            default:
                break;
        }
    }

}
