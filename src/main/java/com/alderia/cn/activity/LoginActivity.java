package com.alderia.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alderia.cn.R;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.net.JsonCallback;
import com.alderia.cn.util.AppUtils;
import com.alderia.cn.util.ToastUtil;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.utils.Constants;
import com.alderia.cn.utils.SharedUtils;
import com.alderia.cn.widget.ProgressDialog;
import com.orhanobut.logger.Logger;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Request;

/**
 * 登录界面: sign-in by phone and password. The answer's token and user are stored for both kinds of
 * screens: UserPrefs2 (token, profile, interfaces) and SharedUtils (the older profile, whose
 * validate is the same token).
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneEditText;
    private EditText passwordEditText;

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "用户登录");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "用户登录");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // 引导页只在第一次启动时显示
        SharedUtils.saveFirstStartApp(this, false);
        phoneEditText = (EditText) findViewById(R.id.loginPhoneText);
        passwordEditText = (EditText) findViewById(R.id.loginPasswordText);
        phoneEditText.setText(UserPrefs2.getStartMobile());
        findViewById(R.id.loginBtn).setOnClickListener(this);
        findViewById(R.id.forgetText).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = phoneEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        switch (v.getId()) {
            case R.id.loginBtn:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(this, getString(R.string.mobile_not_null));
                } else if (!AppUtils.getInstance().isValidPhone(phone)) {
                    ToastUtil.showToast(this, getString(R.string.true_mobile));
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(this, getString(R.string.password_not_null));
                } else {
                    login(phone, password);
                }
                break;
            case R.id.forgetText:
                startActivity(new Intent(this, UpdatePasswordActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 登录: a wrong password or an unknown phone comes back as the server's error, which
     * JsonCallback shows; the screen stays.
     */
    private void login(String phone, String password) {
        OkHttpUtils.post().url(Constants.LOGIN_URL)
                .addParams("mobile", phone)
                .addParams("password", password)
                .build().execute(new JsonCallback(this) {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                ProgressDialog.getInstance().startProgressDialog(LoginActivity.this, getString(R.string.login_now));
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                ProgressDialog.getInstance().stopProgressDialog();
                saveSession(response);
            }
        });
    }

    /**
     * Stores a sign-in answer {token, user, interfaces}; false when it holds no session. The older
     * profile goes first: both stores share the file "user_info", and UserPrefs2 then writes the
     * keys they share.
     */
    private boolean saveSession(String response) {
        JSONObject rootJO = null;
        try {
            rootJO = JSON.parseObject(response);
        } catch (Exception e) {
            Logger.d(e.toString());
        }
        if (rootJO == null || TextUtils.isEmpty(rootJO.getString("token")) || rootJO.getJSONObject("user") == null) {
            return false;
        }
        String token = rootJO.getString("token");
        UserInfo.UserBean user = rootJO.getObject("user", UserInfo.UserBean.class);
        UserInfo old = new UserInfo();
        old.setId(user.getId());
        old.setSex(user.getSex());
        old.setNickName(user.getName());
        old.setTelphone(user.getMobile());
        old.setLoginTime(user.getLast_login_time());
        old.setValidate(token);
        old.setBirth(user.getBirthday());
        old.setStatus(user.getStatus());
        old.setBigCompany(String.valueOf(user.getC_f_id()));
        old.setSmallCompany(String.valueOf(user.getC_s_id()));
        old.setDepart(user.getCompany_name());
        old.setBigTrand(user.getFirst_trade());
        old.setSmallTrand(user.getLast_trade());
        old.setProvince(user.getProvince());
        old.setCity(user.getCity());
        old.setInviteCode(user.getInvite());
        old.setIsLogin(true);
        old.setActive(user.getActives());
        old.setEarn(user.getEarn());
        old.setCharm(user.getCharm());
        old.setLevel(user.getLevel());
        old.setScore(user.getScore());
        SharedUtils.saveUserInfo(this, old);
        UserPrefs2.saveToken(token);
        UserPrefs2.setLoggedIn();
        UserPrefs2.saveUser(user);
        UserPrefs2.saveInterfaces(response);
        return true;
    }
}
