/*
 * Signs in either by phone and password or through ThridAuthor. When the user is already signed
 * in, the activity goes straight to MainActivity. A password sign-in posts to LOGIN_URL, and
 * saveSession takes the token from the answer. For a third-party account, handleMessage either
 * opens UserRegist for an unbound account or picks up the validate token stored under "user_info".
 * That token can be found at once or arrive later through onSharedPreferenceChanged. loadUser then
 * fetches the profile with that token. Every successful path ends in saveSession followed by
 * openMain.
 */
package com.alderia.cn.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alderia.cn.R;
import com.alderia.cn.contorls.ThridAuthor;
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

import java.util.HashMap;

import okhttp3.Request;

/**
 * 登录界面: sign-in by phone and password, or with a WeChat or Weibo account through ThridAuthor.
 * The session is stored for both kinds of screens: UserPrefs2 (token, profile, interfaces) and
 * SharedUtils (the older profile, whose validate is the same token). A signed-in user goes on to
 * MainActivity at once.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, Handler.Callback,
        SharedPreferences.OnSharedPreferenceChangeListener {
    // ThridAuthor 的消息
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;

    private EditText phoneEditText;
    private EditText passwordEditText;
    /**
     * Created in onCreate with a Handler on this activity, so its authorization results arrive in
     * handleMessage on the main thread.
     */
    private ThridAuthor thridAuthor;
    /**
     * The same "user_info" file that SharedUtils writes. It is watched so the validate token can
     * be caught when it is stored after authorization.
     */
    private SharedPreferences userInfoPrefs;
    /** A bound account was authorized: ThridAuthor's sign-in with it stores the validate awaited here. */
    private boolean waitingValidate;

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
        // 引导页只在第一次启动时显示
        SharedUtils.saveFirstStartApp(this, false);
        // On this path no views are inflated and no listener is registered, so userInfoPrefs stays
        // null.
        if (UserPrefs2.isLoggedIn()) {
            openMain();
            return;
        }
        setContentView(R.layout.activity_login);
        phoneEditText = (EditText) findViewById(R.id.loginPhoneText);
        passwordEditText = (EditText) findViewById(R.id.loginPasswordText);
        // Prefills the phone field with the number UserPrefs2 has stored.
        phoneEditText.setText(UserPrefs2.getStartMobile());
        findViewById(R.id.loginBtn).setOnClickListener(this);
        findViewById(R.id.registText).setOnClickListener(this);
        findViewById(R.id.forgetText).setOnClickListener(this);
        findViewById(R.id.wechatLogin).setOnClickListener(this);
        findViewById(R.id.weiboLogin).setOnClickListener(this);
        thridAuthor = new ThridAuthor(this, new Handler(this));
        userInfoPrefs = getSharedPreferences("user_info", MODE_PRIVATE);
        userInfoPrefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate returned early for a user who was already signed in.
        if (userInfoPrefs != null) {
            userInfoPrefs.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Both fields are read on every click, including clicks that do not use them.
        String phone = phoneEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        switch (v.getId()) {
            case R.id.loginBtn:
                // Checks run in this order: empty phone, invalid phone, empty password. Only the
                // first failure's toast is shown, and login runs only when all three pass.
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
            case R.id.registText:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.forgetText:
                startActivity(new Intent(this, UpdatePasswordActivity.class));
                break;
            case R.id.wechatLogin:
                // The dialog started here is stopped in handleMessage, which does so for every
                // message it receives.
                ProgressDialog.getInstance().startProgressDialog(this, getString(R.string.authoring_now));
                thridAuthor.authorize(ShareSDK.getPlatform(Wechat.NAME));
                break;
            case R.id.weiboLogin:
                ProgressDialog.getInstance().startProgressDialog(this, getString(R.string.authoring_now));
                thridAuthor.authorize(ShareSDK.getPlatform(SinaWeibo.NAME));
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
                // A null token makes saveSession take the token from the answer itself. openMain
                // runs only when a user and a non-empty token were stored.
                if (saveSession(null, response)) {
                    openMain();
                }
            }
        });
    }

    /**
     * ThridAuthor's answer. An account this device has not bound yet registers a phone first
     * (UserRegist binds it afterwards); a bound one is signed in by ThridAuthor.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        // Stopped before the switch, so any message, including an unknown what, closes the
        // authorizing dialog.
        ProgressDialog.getInstance().stopProgressDialog();
        switch (msg.what) {
            case MSG_AUTH_CANCEL:
                ToastUtil.showToast(this, getString(R.string.author_cancel));
                break;
            case MSG_AUTH_ERROR:
                ToastUtil.showToast(this, getString(R.string.author_failed));
                break;
            case MSG_AUTH_COMPLETE:
                // The message object is an array holding the platform name first and the account
                // data map second.
                Object[] objs = (Object[]) msg.obj;
                String platName = (String) objs[0];
                // A true result means the account still needs a phone number. UserRegist is shown
                // with thridAuthor as its login listener and the platform name.
                if (thridAuthor.onSignin(platName, (HashMap<String, Object>) objs[1])) {
                    UserRegist regist = new UserRegist();
                    regist.setOnLoginListener(thridAuthor);
                    regist.setPlatform(platName);
                    regist.show(this, null);
                } else {
                    // Reads the token ThridAuthor's sign-in stores in the older profile. If it is
                    // already there the profile loads now; if it is empty, waitingValidate makes
                    // onSharedPreferenceChanged wait for it.
                    String validate = SharedUtils.getUserInfo(this).getValidate();
                    waitingValidate = TextUtils.isEmpty(validate);
                    if (!waitingValidate) {
                        loadUser(validate);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Acts once per wait. The flag is cleared before loading, so later writes of "validate" do
        // not start a second load. That includes the write saveSession itself makes through
        // SharedUtils.
        if (waitingValidate && "validate".equals(key) && !TextUtils.isEmpty(prefs.getString(key, ""))) {
            waitingValidate = false;
            loadUser(prefs.getString(key, ""));
        }
    }

    /** The profile of a session signed in elsewhere: stored with its token, then the main screen. */
    private void loadUser(final String token) {
        // Fetches users.json with the token as the Authorization header.
        OkHttpUtils.get().url(Constants.HEAD_URL + "users.json")
                .addHeader("Authorization", token)
                .build().execute(new JsonCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // The token passed in is kept, so this answer does not need to contain one.
                if (saveSession(token, response)) {
                    openMain();
                }
            }
        });
    }

    /**
     * Stores a session: the token (null: the answer's own) and the answer's user, and its
     * interfaces when it holds them; false when there is none. The older profile goes first: both
     * stores share the file "user_info", and UserPrefs2 then writes the keys they share.
     */
    private boolean saveSession(String token, String response) {
        // An unparseable answer leaves rootJO null, and the next check returns false.
        JSONObject rootJO = null;
        try {
            rootJO = JSON.parseObject(response);
        } catch (Exception e) {
            Logger.d(e.toString());
        }
        // An answer without a "user" object stores nothing.
        if (rootJO == null || rootJO.getJSONObject("user") == null) {
            return false;
        }
        // With no token given, it must come from the answer's "token". When that is missing or
        // empty, nothing is stored and the result is false.
        if (token == null) {
            token = rootJO.getString("token");
        }
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        // Maps the answer's "user" object onto UserBean. Its fields are then copied into the older
        // UserInfo shape, with the token as the validate value.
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
        // Interfaces are stored as the whole answer text, and only when the "interfaces" key is
        // present. Otherwise saveInterfaces is not called.
        if (rootJO.containsKey("interfaces")) {
            UserPrefs2.saveInterfaces(response);
        }
        return true;
    }

    /**
     * Finishing the login screen keeps Back on the main screen from returning here.
     */
    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
