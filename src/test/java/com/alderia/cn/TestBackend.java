package com.alderia.cn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.utils.HttpConnectionUtils;
import com.alderia.cn.utils.HttpRequestResultListener;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.alderia.cn.utils.SharedUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import server.Backend;

/**
 * The stand-in backend for tests: started once per run, with fresh users registered and signed in
 * through it. Requests go through the app's HttpConnectionUtils, answers are stored as the app does.
 * Also the steps the screen tests share (open the next screen, tap, type, read a text).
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
        takeTaps();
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

    /** Registers and signs in a new user, stored as signed in (see signedIn(mobile)). */
    public static UserInfo.UserBean signedIn() {
        return signedIn(register());
    }

    /**
     * Signs the user in and stores it as signed in: token, profile and interfaces in UserPrefs2
     * (newer screens), the profile with its validate in SharedUtils (older screens).
     */
    public static UserInfo.UserBean signedIn(String mobile) {
        JSONObject answer = signIn(mobile);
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

    /** The signed-in user's record on the server. */
    public static Map<String, Object> stored() {
        return Backend.store().find("users", "mobile", UserPrefs2.getMobile());
    }

    /** Runs the main looper until done is true (at most 10 s). */
    public static void await(Callable<Boolean> done) {
        try {
            for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(10)) {
                if (System.currentTimeMillis() > end) throw new AssertionError("no answer in 10 s");
                idle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity opened last: its intent, checked to open this class. */
    public static Intent next(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent + " instead of " + screen.getSimpleName());
        }
        return intent;
    }

    /** The screen the activity opened last, started with the extras it was given. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, next(from, screen)).setup().get();
    }

    /** A user's tap, after the main looper ran: ButterKnife drops a tap until the one before it is done. */
    public static void click(Activity screen, int id) {
        idle();
        takeTaps();
        screen.findViewById(id).performClick();
    }

    /** ButterKnife takes taps again: an earlier test may have ended before its last tap's reset ran. */
    private static void takeTaps() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Presses 确定 on the confirm dialog showing now; its message. */
    public static String confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = text(dialog, android.R.id.message);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(); // the dialog hands the click on through its handler
        return message;
    }

    /** Types the text into the field of a screen, dialog or view, the cursor at its end. */
    public static void type(Object in, int id, String text) {
        EditText field = (EditText) view(in, id);
        field.setText(text);
        field.setSelection(field.length());
    }

    /** The text of a screen's, dialog's or view's TextView. */
    public static String text(Object in, int id) {
        return ((TextView) view(in, id)).getText().toString();
    }

    /** The first view of this type in the tree (the list inside an EasyRecyclerView, the pager of a banner). */
    public static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The TextView showing this text in the tree, or null. */
    public static View shown(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static View view(Object in, int id) {
        return in instanceof Activity ? ((Activity) in).findViewById(id)
                : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
    }

    private static String post(String url, String json) {
        return HttpConnectionUtils.getInstance().httpPost(url, json, null, NONE);
    }
}
