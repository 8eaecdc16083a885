/*
 * Sends the account requests through the same plumbing the screens use, against the server that
 * TestBackend.start() brings up before each test. Requests are built with OkHttpUtils and answered
 * through a JsonCallback subclass in send(), which waits for onSuccess to hand on a body. The
 * token and user kept in UserPrefs2 carry from one step to the next. The tests cover registering
 * with an SMS code and the token JWBCMediaUtils derives; the error toast and the expired-token
 * dialog; and the HttpConnectionThread handler path plus the -1 status both request forms report
 * when a host gives no answer.
 */
package com.alderia.cn.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alderia.cn.TestBackend;
import com.alderia.cn.activity.LoginActivity;
import com.alderia.cn.model.UserInfo;
import com.alderia.cn.util.UserPrefs2;
import com.alderia.cn.utils.Constants;
import com.alderia.cn.utils.HttpConnectionThread;
import com.alderia.cn.utils.HttpConnectionUtils;
import com.alderia.cn.utils.HttpRequestResultListener;
import com.alderia.cn.utils.JWBCMediaUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.Backend;

/** The account requests as the screens send them: OkHttpUtils, JsonCallback and the stores. */
@RunWith(RobolectricTestRunner.class)
public class AccountPlumbingTest {
    /**
     * Base of the account paths; each request appends its own suffix, such as ".json",
     * "/phone_validate.json" or "/signin.json".
     */
    private static final String USERS = "https://www.app.example/api/v5/users";
    /**
     * A plain activity is built anew for each test. It is the Context handed to JsonCallback and
     * validateIdentity, and the component the second test puts on top of the fake task list.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // Nothing here resets the server's data, so each test makes or signs in its own account
        // instead of relying on earlier ones.
        TestBackend.start();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void aNewAccountRegistersWithAnSmsCodeSignsInAndItsProfileIsStored() {
        // A mobile the server has not seen yet, so registration cannot collide with accounts other
        // tests left behind.
        String mobile = TestBackend.newMobile();
        // The validation request has the server record an SMS code for this mobile, which
        // Backend.smsCode reads back in the register call, so it has to come first.
        send(OkHttpUtils.post().url(USERS + "/phone_validate.json").addParams("mobile", mobile).addParams("g", "2"));
        String answer = send(OkHttpUtils.post().url(USERS + ".json").addParams("mobile", mobile)
                .addParams("verification", Backend.smsCode(mobile)).addParams("password", TestBackend.PASSWORD));
        // The token is stored before the profile GET because that request sends it as its
        // Authorization header.
        UserPrefs2.saveToken(JSON.parseObject(answer).getString("token"));
        String profile = send(OkHttpUtils.get().url(USERS + ".json").addHeader("Authorization", UserPrefs2.getToken()));
        // The profile parses as UserInfo, and only its user bean is stored. The mobile and id
        // checked next are read back from the prefs, not from the answer.
        UserPrefs2.saveUser(JSON.parseObject(profile, UserInfo.class).getUser());
        assertEquals(mobile, UserPrefs2.getMobile());
        // The server row's id goes through Number so that whichever integral type the store map
        // holds compares as an int.
        assertEquals(((Number) Backend.store().find("users", "mobile", mobile).get("id")).intValue(), UserPrefs2.getId());

        // signed in again, the older screens build the same token from the profile
        JSONObject signIn = JSON.parseObject(send(OkHttpUtils.post().url(Constants.LOGIN_URL)
                .addParams("mobile", mobile).addParams("password", TestBackend.PASSWORD)));
        // The last login time from this sign-in is one input of the token that validateIdentity
        // builds locally.
        String lastLogin = signIn.getJSONObject("user").getString("last_login_time");
        String validate = JWBCMediaUtils.getInstance().validateIdentity(activity, mobile, lastLogin);
        // The token built on the device must equal the one the server issued for this same
        // sign-in.
        assertEquals(signIn.getString("token"), validate);
        // httpGet returns the body as well as calling its listener. The listener stays empty
        // because only the return value is checked.
        String old = HttpConnectionUtils.getInstance().httpGet(
                "http://www.taskhall.example/api/v1/users/" + mobile + ".json", validate, new HttpRequestResultListener() {
                    @Override
                    public void httpResultListener(String result, int code) {
                    }
                });
        assertEquals(mobile, JSON.parseObject(old).getJSONObject("user").getString("mobile"));
    }

    @Test
    public void aWrongPasswordToastsTheServersTextAndAnExpiredTokenOpensTheLogoutDialog() {
        UserInfo.UserBean user = TestBackend.signedIn();
        // The server rejects the password, and the latest toast must carry the server's own error
        // text unchanged.
        send(OkHttpUtils.post().url(Constants.LOGIN_URL).addParams("mobile", user.getMobile()).addParams("password", "wrong1"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        TestBackend.signIn(user.getMobile()); // signed in elsewhere: the stored token expires
        // setTasks makes ActivityManager report this activity as the top task while the answer to
        // the expired token is handled.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        send(OkHttpUtils.get().url(USERS + ".json").addHeader("Authorization", UserPrefs2.getToken()));
        // The logout prompt is the last dialog shown, and its standard message view holds the
        // expiry text.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("登录已过期，请重新登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Clicking the positive button posts work to the main looper, and idling runs it before
        // the token and the next activity are checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logging out leaves the stored token as an empty string, not null.
        assertEquals("", UserPrefs2.getToken());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRequestThreadHandsTheAnswerToItsHandlerAndBothRequestFormsTellTheirListenerOfNoAnswer() {
        // register returns the mobile of a fresh account whose password is TestBackend.PASSWORD,
        // which the JSON body below signs in with.
        String mobile = TestBackend.register();
        // A one-element array lets the anonymous handler pass its result out to the test thread.
        final Message[] answer = new Message[1];
        new HttpConnectionThread(USERS + "/signin.json", "{\"mobile\":\"" + mobile + "\",\"password\":\""
                + TestBackend.PASSWORD + "\"}", "POST", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The message is copied because the looper recycles msg after handleMessage
                // returns, and keeping msg itself could leave cleared fields.
                answer[0] = Message.obtain(msg);
            }
        }).start();
        TestBackend.await(() -> answer[0] != null);
        // The handler's message carries the answer body as a String in obj.
        assertEquals(mobile, JSON.parseObject((String) answer[0].obj).getJSONObject("user").getString("mobile"));

        final int[] code = new int[1];
        // This form takes a listener lambda in place of a Handler and gets the status as its
        // second argument. A status of 0 means nothing has arrived yet.
        new HttpConnectionThread("https://www.nowhere.example/", "{}", "POST", (result, status) -> code[0] = status).start();
        TestBackend.await(() -> code[0] != 0);
        assertEquals(-1, code[0]);
        // Reset to 0 so the next await waits for the second call instead of passing at once on the
        // first call's -1.
        code[0] = 0;
        // No token is sent, and the unreachable host must still give -1 through the listener.
        HttpConnectionUtils.getInstance().httpGet("https://www.nowhere.example/", null, (result, status) -> code[0] = status);
        TestBackend.await(() -> code[0] != 0);
        assertEquals(-1, code[0]);
    }

    /** Sends the request with a JsonCallback as the screens do; returns the body it handed on. */
    private String send(OkHttpUtils.Builder request) {
        // onSuccess fills this slot, so send returns only after JsonCallback has accepted a
        // response as a success.
        final String[] body = new String[1];
        request.build().execute(new JsonCallback(activity) {
            @Override
            public void onSuccess(String response, int id) {
                // super runs first so JsonCallback handles the answer as it does for the screens
                // before the body is handed to the test.
                super.onSuccess(response, id);
                body[0] = response;
            }
        });
        TestBackend.await(() -> body[0] != null);
        return body[0];
    }
}
