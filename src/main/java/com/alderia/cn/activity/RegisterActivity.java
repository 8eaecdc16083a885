/*
 * Registers a new account by phone number and lets the user request an SMS verification code for
 * it. Clicks arrive in onClick, which validates the form and then calls sendSmsCode or register. A
 * register reply that carries a token has the token stored; loadUserInfo then sends that token as
 * its Authorization header to fetch the profile, saves the profile locally and opens MainActivity.
 * The progress dialog opened before the register request stays up across both requests. It is
 * closed either when registration yields no token or when the profile reply arrives. If the
 * launching intent named a social platform, that platform is bound once a token is stored.
 */
package com.alderia.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.utils.JUtils;
import com.alderia.cn.R;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.util.UserPrefs;
import com.alderia.cn.util.AppUtils;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.util.SocialBindManager;
import com.alderia.cn.util.SendCodeTimer;
import com.alderia.cn.util.ToastUtil;
import com.alderia.cn.model.Tags;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.widget.ProgressDialog;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Request;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Serves as the click listener for the send-code, register and user-agreement views; the back view
 * has its own listener that only finishes the activity.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneEditText;
    private EditText codeEditText;
    private EditText passwordEditText;
    private EditText confirmPasswordEditText;
    /**
     * Countdown tied to the send-code button; it is created in initViews, started only after a
     * successful code request, and cancelled in onDestroy.
     */
    private SendCodeTimer sendCodeTimer;
    private CheckBox serviceCheckBox;
    /**
     * Same object as this, kept so the anonymous network callbacks can pass the activity as a
     * Context.
     */
    private Context context;
    /**
     * Stays null unless the intent carries a non-empty "platfrom_name" extra; it is read only
     * after a successful registration.
     */
    private Platform platform;

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "用户注册");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "用户注册");
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the countdown from ticking against the send-code button after the
        // screen is gone; the null check covers a destroy that happens before initViews has run.
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ShareSDK is initialised before getPlatform is called below.
        ShareSDK.initSDK(this);
        setContentView(R.layout.activity_register);
        Intent intent = getIntent();
        String platfromName = intent.getStringExtra("platfrom_name");
        if (!TextUtils.isEmpty(platfromName)) {
            platform = ShareSDK.getPlatform(platfromName);
        }
        context = this;
        initViews();
    }

    private void initViews() {
        TextView tv_title_bar = (TextView) findViewById(R.id.tv_title_bar);
        tv_title_bar.setVisibility(View.VISIBLE);
        tv_title_bar.setText(getString(R.string.regist_user));
        LinearLayout back = (LinearLayout) findViewById(R.id.ll_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView userServiceBtn = (TextView) findViewById(R.id.userServiceBtn);
        serviceCheckBox = (CheckBox) findViewById(R.id.checkService);
        Button sendRegistNumBtn = (Button) findViewById(R.id.sendregistBtn);
        phoneEditText = (EditText) findViewById(R.id.telphoneEditText);
        codeEditText = (EditText) findViewById(R.id.registnumText);
        passwordEditText = (EditText) findViewById(R.id.psdEditText);
        confirmPasswordEditText = (EditText) findViewById(R.id.surepsdEditText);
        LinearLayout registBtn = (LinearLayout) findViewById(R.id.registBtn);
        // Built with a 90000 ms total and a 1000 ms interval, driving the send-code button.
        sendCodeTimer = new SendCodeTimer(90 * 1000L, 1000L, sendRegistNumBtn);

        sendRegistNumBtn.setOnClickListener(this);
        registBtn.setOnClickListener(this);
        userServiceBtn.setOnClickListener(this);

    }

    /**
     * @Description 注册申请
     */
    private void register(final String phone, final String vCode, final String password) {
        // Posts the phone, code and password together with device details from AppUtils, including
        // an MD5 of the phone number; onRegisterResponse handles the reply.
        OkHttpUtils.post().url("https://www.app.example/api/v5/users.json")
                .addParams("mobile", phone)
                .addParams("verification", vCode)
                .addParams("password", password)
                .addParams("systems", AppUtils.getInstance().getOsVersion())
                .addParams("brand", AppUtils.getInstance().getDeviceModel())
                .addParams("jpush", AppUtils.getInstance().md5(phone))
                .addParams("last_login_ip", JUtils.getAppVersionName())
                .build().execute(new JsonCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                onRegisterResponse(response);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The dialog shown here is not closed in this callback; onRegisterResponse or the
                // profile reply in loadUserInfo closes it.
                ProgressDialog.getInstance().startProgressDialog(context, getString(R.string.login_now));
            }
        });
    }

    /**
     * Parses the register reply and branches on its "token" field. A parse failure is only logged
     * and leaves rootJO null, which is handled the same way as a missing token.
     */
    private void onRegisterResponse(String response) {
        JSONObject rootJO = null;
        try {
            rootJO = JSON.parseObject(response);
        } catch (Exception e) {
            Logger.d(e.toString());
        }
        // Both failure branches close the progress dialog, because no later request is made that
        // would close it.
        if (rootJO != null) {
            String token = rootJO.getString("token");
            if (!TextUtils.isEmpty(token)) {
                // The token must be saved before loadUserInfo runs, since that method reads it
                // back from UserPrefs2 for its Authorization header.
                UserPrefs2.saveToken(token);
                UserPrefs2.setLoggedIn();
                loadUserInfo();

                // loadUserInfo is asynchronous, so the platform binding starts before the profile
                // reply arrives; a platform whose authorisation is not valid is skipped.
                if (platform != null && platform.isAuthValid()) {
                    SocialBindManager.getInstance().bindPlatform(context, platform);
                }
            } else {
                ProgressDialog.getInstance().stopProgressDialog();
            }
        } else {
            ProgressDialog.getInstance().stopProgressDialog();
        }
    }

    /**
     * @Description 注册信息加载
     */
    private void loadUserInfo() {
        // Fetches the signed-in user's profile with the stored token, caches it and the user's tag
        // ids locally, then replaces this screen with MainActivity.
        OkHttpUtils.get().url("https://www.app.example/api/v5/users.json")
                .addHeader("Authorization", UserPrefs2.getToken())
                .build().execute(new JsonCallback(context) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // Closed first, so the dialog goes away whatever the body holds, including a body
                // that fails to parse.
                ProgressDialog.getInstance().stopProgressDialog();
                UserInfo userInfo = null;
                try {
                    userInfo = JSON.parseObject(response, UserInfo.class);
                } catch (Exception e) {
                    Logger.d(e.toString());
                }
                // If the body does not parse or has no user, nothing is saved and the user stays
                // on this screen.
                if (userInfo != null) {
                    UserInfo.UserBean user = userInfo.getUser();
                    if (user != null) {
                        UserPrefs2.saveUser(user);
                        //保存标签
                        List<Integer> tags = user.getTag();
                        try {
                            DbManager db = x.getDb(null);
                            // Deletes every stored TagsBean before saving the new ones, so the
                            // table then holds exactly this user's tag ids; for tags [3, 7] it
                            // ends with two rows, ids 3 and 7.
                            db.delete(Tags.TagsBean.class);
                            for (Integer t : tags) {
                                Tags.TagsBean tagsBean = new Tags.TagsBean();
                                tagsBean.setId(t);
                                db.save(tagsBean);
                            }
                        } catch (DbException e) {
                            Logger.d(e.toString());
                        }
                        int userId = user.getId();
                        String province = user.getProvince();
                        String city = user.getCity();
                        int c_f_id = user.getC_f_id();
                        int c_s_id = user.getC_s_id();
                        String first_trade = user.getFirst_trade();
                        String last_trade = user.getLast_trade();
                        // Copies the id, the two c_ ids, province, city and the two trade fields
                        // into UserPrefs, separately from the UserBean already saved in
                        // UserPrefs2.
                        UserPrefs.saveProfile(context, userId, c_f_id, c_s_id, province, city, first_trade, last_trade);
                        //跳转到主页面
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                        // Finishing removes the register screen, so pressing back in MainActivity
                        // does not return here.
                        finish();
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // All four fields are read on every click, whichever view was pressed, though only the
        // send-code and register cases use them.
        String phone = phoneEditText.getText().toString();
        String vCode = codeEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        String confirmPassword = confirmPasswordEditText.getText().toString();
        switch (v.getId()) {
            case R.id.sendregistBtn:
                // Checks run empty first, then format: a blank number shows mobile_not_null, and a
                // number that isValidPhone rejects shows true_mobile.
                if (!TextUtils.isEmpty(phone)) {
                    if (AppUtils.getInstance().isValidPhone(phone)) {
                        sendSmsCode(phone);
                    } else {
                        ToastUtil.showToast(context, getString(R.string.true_mobile));
                    }
                } else {
                    ToastUtil.showToast(context, getString(R.string.mobile_not_null));
                }
                break;

            case R.id.userServiceBtn:
                Intent intent = new Intent(this, UserAgreementActivity.class);
                startActivity(intent);
                break;

            case R.id.registBtn:
                // Register checks run in a fixed order and stop at the first failure: agreement
                // box, any empty field, phone format, password rule, then the confirmation match.
                // For example, a checked box with every field filled, a valid phone and a valid
                // password but a differing confirmation ends with second_password_not_same.
                if (!serviceCheckBox.isChecked()) {
                    ToastUtil.showToast(context, getString(R.string.deal_not_check));
                    return;
                }
                if (TextUtils.isEmpty(vCode)
                        || TextUtils.isEmpty(password)
                        || TextUtils.isEmpty(confirmPassword)
                        || TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(context, getString(R.string.regist_info_not_null));
                    return;
                }
                if (AppUtils.getInstance().isValidPhone(phone)) {
                    if (AppUtils.getInstance().isValidPassword(password)) {
                        // equals makes the match exact and case-sensitive.
                        if (password.equals(confirmPassword)) {
                            register(phone, vCode, password);
                            return;
                        } else {
                            AppUtils.getInstance().showToast(context, null, context.getResources().getString(R.string.second_password_not_same), 2);
                            return;
                        }
                    } else {
                        ToastUtil.showToast(context, getString(R.string.password_rule));
                        return;
                    }
                } else {
                    AppUtils.getInstance().showToast(context, null, context.getResources().getString(R.string.edit_sure_phone_number), 2);
                    return;
                }
            default:
                break;
        }
    }

    /**
     * 发送手机验证码
     */
    private void sendSmsCode(String phone) {
        // Requests an SMS code for the number, with the fixed parameter g set to "2".
        OkHttpUtils.post().url("https://www.app.example/api/v5/users/phone_validate.json")
                .addParams("mobile", phone)
                .addParams("g", "2")
                .build().execute(new JsonCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                JSONObject rootJO = null;
                try {
                    rootJO = JSON.parseObject(response);
                } catch (Exception e) {
                    Logger.d(e.toString());
                }
                if (rootJO != null) {
                    // getIntValue gives 0 when "success" is absent, so only an explicit 1 starts
                    // the countdown; a failed or unparsed reply starts nothing.
                    int success = rootJO.getIntValue("success");
                    if (1 == success) {
                        sendCodeTimer.start();
                    }
                }
            }
        });
    }
}
