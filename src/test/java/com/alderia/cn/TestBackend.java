package com.alderia.cn;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.utils.HttpConnectionUtils;
import com.alderia.cn.utils.HttpRequestResultListener;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.alderia.cn.utils.SharedUtils;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import server.Backend;

/**
 * The stand-in backend for tests: started once per run, with fresh users registered and signed in
 * through it. Requests go through the app's HttpConnectionUtils, answers are stored as the app does.
 */
public final class TestBackend {
    public static final String PASSWORD = "abc123";
    private static final String USERS = "https://www.app.example/api/v5/users";
    private static final HttpRequestResultListener NONE = new HttpRequestResultListener() {
        @Override
        public void httpResultListener(String result, int code) {
        }
    };

    /**
     * Starts the stand-in server unless it runs already, and points UserPrefs2 at this test's
     * preferences: it opens them once, in the first test's application, where the app has only one.
     */
    public static void start() {
        Backend.start();
        try {
            for (String[] prefs : new String[][]{{"userPrefs", "user_info"}, {"appPrefs", "start_app"},
                    {"wechatPrefs", "wechat"}, {"weiboPrefs", "weibo"}}) {
                Field field = UserPrefs2.class.getDeclaredField(prefs[0]);
                field.setAccessible(true);
                field.set(null, RuntimeEnvironment.getApplication().getSharedPreferences(prefs[1], Context.MODE_PRIVATE));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A mobile number no user has. */
    public static String newMobile() {
        return "17" + String.format("%09d", System.nanoTime() % 1000000000L);
    }

    /** Registers a new mobile with the SMS code the server sent it; the password is PASSWORD. */
    public static String register() {
        start();
        String mobile = newMobile();
        post(USERS + "/phone_validate.json", "{\"mobile\":\"" + mobile + "\"}");
        post(USERS + ".json", "{\"mobile\":\"" + mobile + "\",\"password\":\"" + PASSWORD
                + "\",\"verification\":\"" + Backend.smsCode(mobile) + "\"}");
        return mobile;
    }

    /** The server's sign-in answer {token, user, interfaces}; an earlier token of the user expires. */
    public static JSONObject signIn(String mobile) {
        return JSON.parseObject(post(USERS + "/signin.json",
                "{\"mobile\":\"" + mobile + "\",\"password\":\"" + PASSWORD + "\"}"));
    }

    /**
     * Registers and signs in a new user and stores it as signed in: token, profile and interfaces
     * in UserPrefs2 (newer screens), the profile with its validate in SharedUtils (older screens).
     */
    public static UserInfo.UserBean signedIn() {
        JSONObject answer = signIn(register());
        UserInfo.UserBean user = answer.getObject("user", UserInfo.UserBean.class);
        UserPrefs2.saveToken(answer.getString("token"));
        UserPrefs2.setLoggedIn();
        UserPrefs2.saveUser(user);
        UserPrefs2.saveInterfaces(answer.toJSONString());
        Context context = RuntimeEnvironment.getApplication();
        UserInfo old = new UserInfo();
        old.setId(user.getId());
        old.setNickName(user.getName());
        old.setTelphone(user.getMobile());
        old.setLoginTime(user.getLast_login_time());
        old.setValidate(JWBCMediaUtils.getInstance().validateIdentity(context, user.getMobile(), user.getLast_login_time()));
        old.setIsLogin(true);
        SharedUtils.saveUserInfo(context, old);
        return user;
    }

    /** Runs the main looper until done is true (at most 10 s). */
    public static void await(Callable<Boolean> done) {
        try {
            for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(10)) {
                if (System.currentTimeMillis() > end) throw new AssertionError("no answer in 10 s");
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String post(String url, String json) {
        return HttpConnectionUtils.getInstance().httpPost(url, json, null, NONE);
    }
}
